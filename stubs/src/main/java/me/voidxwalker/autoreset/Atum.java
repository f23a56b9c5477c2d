// Stand-in for the Atum mod's entry class: only its flags. The mod is not installed here (no fabric.mod.json).
package me.voidxwalker.autoreset;

public class Atum {
    public static boolean isRunning = false;
    public static boolean hotkeyPressed = false;
}
