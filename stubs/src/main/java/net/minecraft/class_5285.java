// Stand-in for Minecraft 1.16.1's GeneratorOptions (class_5285): seed, structures, bonus chest and the generator of
// each dimension (the game's registry of dimension options, here a map).
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.Random;

public class class_5285 {
    private final long seed;
    private final boolean generateStructures;
    private final boolean bonusChest;
    private final Map<class_5321<class_5363>, class_2794> dimensions;

    private class_5285(long seed, boolean generateStructures, boolean bonusChest, Map<class_5321<class_5363>, class_2794> dimensions) {
        this.seed = seed;
        this.generateStructures = generateStructures;
        this.bonusChest = bonusChest;
        this.dimensions = dimensions;
    }

    public static class_5285 method_28009() {
        long seed = new Random().nextLong();
        Map<class_5321<class_5363>, class_2794> dimensions = new LinkedHashMap<>();
        for (class_5321<class_5363> key : Arrays.asList(class_5363.field_25412, class_5363.field_25413, class_5363.field_25414)) dimensions.put(key, new class_2794(seed));
        return new class_5285(seed, true, false, dimensions);
    }

    /**
     * As in the game, a given seed reseeds the generator of every dimension.
     */
    public class_5285 method_28024(boolean hardcore, OptionalLong seed) {
        Map<class_5321<class_5363>, class_2794> dimensions = this.dimensions;
        if (seed.isPresent()) {
            dimensions = new LinkedHashMap<>();
            for (Map.Entry<class_5321<class_5363>, class_2794> entry : this.dimensions.entrySet()) {
                class_5321<class_5363> key = entry.getKey();
                dimensions.put(key, entry.getValue().method_27997(seed.getAsLong()));
            }
        }
        return new class_5285(seed.orElse(this.seed), this.generateStructures, !hardcore && this.bonusChest, dimensions);
    }

    public long method_28028() {
        return this.seed;
    }

    public boolean method_28029() {
        return this.generateStructures;
    }

    public boolean method_28030() {
        return this.bonusChest;
    }

    public class_5285 method_28037() {
        return new class_5285(this.seed, !this.generateStructures, this.bonusChest, this.dimensions);
    }

    public class_5285 method_28038() {
        return new class_5285(this.seed, this.generateStructures, !this.bonusChest, this.dimensions);
    }

    /** (G) getDimensionMap. */
    public Map<class_5321<class_5363>, class_2794> method_28609() {
        return this.dimensions;
    }
}
