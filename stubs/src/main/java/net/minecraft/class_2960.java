// Stand-in for Minecraft 1.16.1's Identifier (class_2960): "namespace:path", namespace "minecraft" by default.
package net.minecraft;

public class class_2960 implements Comparable<class_2960> {
    protected final String namespace;
    protected final String path;

    /**
     * No character check happens here, while the game's constructor throws
     * InvalidIdentifierException for a namespace or path with characters it does not allow, such
     * as upper-case letters.
     */
    protected class_2960(String[] id) {
        this.namespace = id[0] == null || id[0].isEmpty() ? "minecraft" : id[0];
        this.path = id[1];
    }

    public class_2960(String id) {
        this(split(id));
    }

    public class_2960(String namespace, String path) {
        this(new String[]{namespace, path});
    }

    private static String[] split(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? new String[]{id.substring(0, i), id.substring(i + 1)} : new String[]{"minecraft", id};
    }

    public String method_12832() {
        return this.path;
    }

    public String method_12836() {
        return this.namespace;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 && this.namespace.equals(((class_2960) o).namespace) && this.path.equals(((class_2960) o).path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(class_2960 o) {
        int i = this.path.compareTo(o.path);
        return i != 0 ? i : this.namespace.compareTo(o.namespace);
    }
}
