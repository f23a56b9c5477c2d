// Stand-in for Minecraft 1.16.1's DefaultResourcePack (class_3268): the built-in pack, named "Default".
package net.minecraft;

public class class_3268 implements class_3262 {
    private final String[] namespaces;

    public class_3268(String... namespaces) {
        this.namespaces = namespaces;
    }

    @Override
    public String method_14409() {
        return "Default";
    }
}
