/*
 * Gives generator options their own nether seed: when withHardcore calls withSeed for a
 * dimension's generator, the nether's seed becomes SeedSeparator.SEED[1] if the incoming seed
 * equals SEED[0], and the value used is stored for the SeedSeparateHelper getter.
 */
package com.pelbebex.client.mixin.world;

import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.standardrng.SeedSeparateHelper;
import com.pelbebex.client.standardrng.SeedSeparator;

import net.minecraft.class_5285;
import net.minecraft.class_5321;
import net.minecraft.class_5363;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Options made with the overworld seed of SeedSeparator.SEED keep its nether seed, and the
 * nether's generator is seeded with it instead of the overworld seed.
 */
@Mixin(class_5285.class)
public class MixinGeneratorOptions implements SeedSeparateHelper {
    private long netherSeed;

    @Override
    public long ss$getNetherSeed() {
        return this.netherSeed;
    }

    @Override
    public void ss$setNetherSeed(long seed) {
        this.netherSeed = seed;
    }

    @ModifyArg(method = "withHardcore", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/gen/chunk/ChunkGenerator;withSeed(J)Lnet/minecraft/world/gen/chunk/ChunkGenerator;"))
    private long separateNetherSeed(long seed, @Local class_5321<class_5363> key) {
        // Every other dimension key keeps the seed it was given, and nothing is stored.
        if (key != class_5363.field_25413) return seed;
        // With SEED {a, b} and seed a the nether gets b; otherwise it keeps seed.
        this.ss$setNetherSeed(SeedSeparator.SEED.length == 2 && SeedSeparator.SEED[0] == seed ? SeedSeparator.SEED[1] : seed);
        return this.ss$getNetherSeed();
    }
}
