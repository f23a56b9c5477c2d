// Stand-in for Minecraft 1.16.1's SoundCategory (class_3419): the category the mod reads a volume for
// (field_15248 taken to be PLAYERS, "player": recalled, not checked).
package net.minecraft;

public enum class_3419 {
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return this.name;
    }
}
