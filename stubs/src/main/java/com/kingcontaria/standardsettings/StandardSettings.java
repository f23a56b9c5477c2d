// Stand-in for the StandardSettings mod's entry class: only the members the mod touches. The mod is not
// installed here (no fabric.mod.json), so the mod never reaches these.
package com.kingcontaria.standardsettings;

import net.minecraft.class_310;

public class StandardSettings {
    public static final class_310 client = class_310.method_1551();
    public static boolean changeOnWindowActivation = false;

    public static void load() {
    }

    public static void changeSettingsOnJoin() {
    }
}
