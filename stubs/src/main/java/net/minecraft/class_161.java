// Stand-in for Minecraft 1.16.1's Advancement (class_161): its id, display, rewards and the names of its criteria
// (all of them are required).
package net.minecraft;

public class class_161 {
    private final class_2960 id;
    private final class_185 display;
    private final class_170 rewards;
    private final String[] criteria;

    public class_161(class_2960 id, class_185 display, class_170 rewards, String... criteria) {
        this.id = id;
        this.display = display;
        this.rewards = rewards;
        this.criteria = criteria;
    }

    // (G) recalled names: method_691 getRewards, method_682 getCriteria (here the criteria's names).
    public class_170 method_691() {
        return this.rewards;
    }

    public String[] method_682() {
        return this.criteria;
    }

    public class_185 method_686() {
        return this.display;
    }

    public class_2960 method_688() {
        return this.id;
    }
}
