// Stand-in for the WorldPreview mod's entry class: only its freeze flag. The mod is not installed here.
package me.voidxwalker.worldpreview;

public class WorldPreview {
    public static boolean freezePreview = false;
}
