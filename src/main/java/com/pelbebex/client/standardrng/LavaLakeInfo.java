/*
 * Immutable parameters, fixed in the constructor, that RNGConstant.generateLavaLake reads to pick
 * candidate positions around centerPos, run up to generateTries placements, and choose between its
 * two feature configs.
 */
package com.pelbebex.client.standardrng;

import net.minecraft.class_2338;

public class LavaLakeInfo {
    private final class_2338 centerPos;
    /**
     * When X is the free axis, the X offset is drawn below lakeRadius plus xRadius; otherwise
     * xRadius is added to a draw below lakeRadius, keeping that candidate at least xRadius out.
     * zRadius works the same way on Z.
     */
    private final int xRadius;
    private final int zRadius;
    private final int lakeRadius;
    private final int generateTries;
    private final boolean checkVillage;

    public LavaLakeInfo(class_2338 centerPos, int xRadius, int zRadius, int lakeRadius, int generateTries, boolean checkVillage) {
        this.centerPos = centerPos;
        this.xRadius = xRadius;
        this.zRadius = zRadius;
        this.lakeRadius = lakeRadius;
        this.generateTries = generateTries;
        this.checkVillage = checkVillage;
    }

    public class_2338 getCenterPos() {
        return centerPos;
    }

    public int getGenerateTries() {
        return generateTries;
    }

    public int getLakeRadius() {
        return lakeRadius;
    }

    public int getXRadius() {
        return xRadius;
    }

    public int getZRadius() {
        return zRadius;
    }

    public boolean shouldCheckVillage() {
        return checkVillage;
    }
}
