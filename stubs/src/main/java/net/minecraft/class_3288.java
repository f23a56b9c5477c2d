// Stand-in for Minecraft 1.16.1's ResourcePackProfile (class_3288): plain; name, display name, source and the pack.
// (G) recalled name: method_14463 getName.
package net.minecraft;

public class class_3288 {
    private final String name;
    private final class_2561 displayName;
    private final class_3262 pack;
    private final class_5352 source;

    public class_3288(String name, class_2561 displayName, class_3262 pack, class_5352 source) {
        this.name = name;
        this.displayName = displayName;
        this.pack = pack;
        this.source = source;
    }

    public String method_14463() {
        return this.name;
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
