// Stand-in for Minecraft 1.16.1's ResourcePackProfile (class_3288): plain; display name, source and the pack.
package net.minecraft;

public class class_3288 {
    private final class_2561 displayName;
    private final class_3262 pack;
    private final class_5352 source;

    public class_3288(class_2561 displayName, class_3262 pack, class_5352 source) {
        this.displayName = displayName;
        this.pack = pack;
        this.source = source;
    }

    public class_2561 method_14457() {
        return this.displayName;
    }

    public class_3262 method_14458() {
        return this.pack;
    }

    public class_5352 method_29483() {
        return this.source;
    }
}
