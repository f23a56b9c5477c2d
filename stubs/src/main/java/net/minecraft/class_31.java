// Stand-in for Minecraft 1.16.1's LevelProperties (class_31): plain; the level info and generator options a world
// is created with, and the server brands that ran it.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_31 implements class_5219 {
    private final class_1940 levelInfo;
    private final class_5285 generatorOptions;
    private final Set<String> serverBrands = new LinkedHashSet<>();

    public class_31(class_1940 levelInfo, class_5285 generatorOptions) {
        this.levelInfo = levelInfo;
        this.generatorOptions = generatorOptions;
    }

    @Override
    public void method_24285(String brand, boolean modded) {
        // The modded flag is ignored here; the game's LevelProperties also records it.
        this.serverBrands.add(brand);
    }

    @Override
    public class_5285 method_28057() {
        return this.generatorOptions;
    }

    @Override
    public boolean method_152() {
        return this.levelInfo.method_28383();
    }

    @Override
    public boolean method_194() {
        return this.levelInfo.method_27342();
    }

    @Override
    public class_1934 method_210() {
        return this.levelInfo.method_27340();
    }
}
