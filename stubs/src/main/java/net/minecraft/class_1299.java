// Stand-in for Minecraft 1.16.1's EntityType (class_1299): the entity types the mod names, each registered under
// its id in field_11145.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1510> field_6116 = register("ender_dragon");
    public static final class_1299<class_1668> field_6066 = register("fireball");
    public static final class_1299<class_1668> field_6049 = register("small_fireball");
    public static final class_1299<class_1668> field_6129 = register("dragon_fireball");
    public static final class_1299<class_1668> field_6130 = register("wither_skull");
    public static final class_1299<class_1676> field_6127 = register("trident");
    public static final class_1299<class_1676> field_6100 = register("shulker_bullet");
    public static final class_1299<class_1676> field_6122 = register("arrow");
    public static final class_1299<class_1676> field_6068 = register("snowball");
    public static final class_1299<class_1676> field_6133 = register("firework_rocket");
    public static final class_1299<class_1676> field_6082 = register("ender_pearl");
    public static final class_1299<class_1676> field_6045 = register("potion");
    public static final class_1299<class_1542> field_6052 = register("item");

    private static <T extends class_1297> class_1299<T> register(String id) {
        return class_2378.method_10230(class_2378.field_11145, new class_2960(id), new class_1299<T>());
    }

    /**
     * The stand-in types carry no entity factory, so none makes an entity; the game returns null
     * for such types as well.
     */
    public T method_5883(class_1937 world) {
        return null;
    }

    @Override
    public String toString() {
        return class_2378.field_11145.method_10221(this).toString();
    }
}
