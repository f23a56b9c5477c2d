// Stand-in for Minecraft 1.16.1's Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    /**
     * Ordinals differ from the game's, which lists all sixteen colours first.
     */
    field_1074('0', 0x000000),
    field_1077('2', 0x00AA00),
    field_1062('3', 0x00AAAA),
    field_1065('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555),
    field_1078('9', 0x5555FF),
    field_1060('a', 0x55FF55),
    field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555),
    field_1054('e', 0xFFFF55),
    field_1068('f', 0xFFFFFF),
    field_1067('l', null),
    field_1055('m', null),
    field_1073('n', null),
    field_1056('o', null);

    final char code;
    final Integer colorValue;

    class_124(char code, Integer colorValue) {
        this.code = code;
        this.colorValue = colorValue;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}
