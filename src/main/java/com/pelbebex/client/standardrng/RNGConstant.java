/*
 * Places the features described by a LavaLakeInfo around its center, using a random seeded from
 * the world, and records the chunks around each success in the shared REFRESH_LIGHT_CHUNK map.
 * generateLavaLake draws candidate positions, rejects some by a class_1959 category and by a 1024
 * threshold, then hands the rest to class_3031.field_13573.method_13151. shouldCancelBlockEntity
 * stands apart from that path. It checks the online match flag CLEAN_SPAWN and a square around the
 * origin.
 */
package com.pelbebex.client.standardrng;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchFlag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2794;
import net.minecraft.class_2919;
import net.minecraft.class_2963;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_3227;
import net.minecraft.class_5138;

public class RNGConstant {
    /**
     * Copy-on-write, so a thread iterating the list sees a snapshot while other threads add
     * entries.
     */
    public static final List<LavaLakeInfo> LAVA_POOLS = Lists.newCopyOnWriteArrayList();
    public static final class_2963 LAVA_FEATURE_CONFIG = new class_2963(class_2246.field_10164.method_9564());
    /**
     * Built the same way as LAVA_FEATURE_CONFIG. generateLavaLake passes this instance instead
     * when shouldCheckVillage is true.
     */
    public static final class_2963 LAVA_FEATURE_CONFIG_SAFE_VILLAGE = new class_2963(class_2246.field_10164.method_9564());
    /**
     * Each successful placement puts four keys with value 0. A key that is already present is just
     * overwritten, and the concurrent map lets threads write and read it at the same time.
     */
    public static final Map<class_1923, Integer> REFRESH_LIGHT_CHUNK = new ConcurrentHashMap<>();
    private static final double MINIMUM_LAVA_LAKE_DISTANCE = Math.pow(32, 2);
    public static final int CANCEL_BLOCK_ENTITIES_RADIUS = 500;

    public static void generateLavaLake(class_3218 world, class_5138 structureAccessor, class_2794 chunkGenerator, LavaLakeInfo lavaLakeInfo) {
        // Seeded from the world seed and the center position, so the placement is deterministic
        class_2919 random = new class_2919();
        random.method_12661(world.method_8412(), lavaLakeInfo.getCenterPos().method_10263(), lavaLakeInfo.getCenterPos().method_10260());
        // Drawn once per call and added to generated, so it only rotates where the quadrant cycle
        // below starts.
        int directionRand = random.nextInt(4);
        int generated = 0;
        while (generated++ < lavaLakeInfo.getGenerateTries()) {
            int tried = 0;
            while (tried++ < 16) {
                boolean isXFreeMove = random.nextBoolean();
                // The signs stay fixed for all 16 tries of one placement and cycle over four
                // quadrants. With directionRand 0, generated 1 to 4 gives (+,+), (-,-), (-,+),
                // (+,-).
                int modifierX = (generated + directionRand) % 4 < 2 ? 1 : -1;
                int modifierZ = (generated + directionRand) % 2 == 1 ? 1 : -1;
                // One axis is free and the other is pushed out by its radius. With lakeRadius 8
                // and xRadius and zRadius both 20, a free X gives X in 0..27 and Z in 20..27. Each
                // candidate therefore lands in a band, lakeRadius wide, outside the xRadius by
                // zRadius rectangle.
                int additionX = random.nextInt(isXFreeMove ? lavaLakeInfo.getLakeRadius() + lavaLakeInfo.getXRadius() : lavaLakeInfo.getLakeRadius());
                int additionZ = random.nextInt(!isXFreeMove ? lavaLakeInfo.getLakeRadius() + lavaLakeInfo.getZRadius() : lavaLakeInfo.getLakeRadius());
                class_2338 targetPos = lavaLakeInfo.getCenterPos().method_10069((!isXFreeMove ? (additionX + lavaLakeInfo.getXRadius()) : additionX) * modifierX, 100, (isXFreeMove ? (additionZ + lavaLakeInfo.getZRadius()) : additionZ) * modifierZ);
                // A rejected candidate still uses one of the 16 tries, because tried is
                // incremented in the loop condition. A value equal to 1024 is also rejected.
                if (world.method_23753(targetPos).method_8688() == class_1959.class_1961.field_9358 || world.method_27911().method_10262(targetPos) <= MINIMUM_LAVA_LAKE_DISTANCE) {
                    continue;
                }
                // The same random goes into method_13151, so whatever it draws shifts every later
                // candidate. Placements are only reproducible if this call order is kept.
                if (class_3031.field_13573.method_13151(world, structureAccessor, chunkGenerator, random, targetPos, lavaLakeInfo.shouldCheckVillage() ? LAVA_FEATURE_CONFIG_SAFE_VILLAGE : LAVA_FEATURE_CONFIG)) {
                    for (int xx = 0; xx <= 1; xx++) {
                        for (int zz = 0; zz <= 1; zz++) {
                            // Offsets of 0 and 16 on X and Z cover the chunk holding targetPos and
                            // three neighbours on the positive sides.
                            class_2338 newPos = targetPos.method_10069(xx * 16, 0, zz * 16);
                            ((class_3227) world.method_22336()).method_20386(new class_1923(newPos));
                            REFRESH_LIGHT_CHUNK.put(new class_1923(newPos), 0);
                        }
                    }
                    // A success ends the tries for this placement. If all 16 tries fail, the
                    // placement is dropped and the outer loop goes on.
                    break;
                }
            }
        }
    }

    /**
     * True only when an online match exists with CLEAN_SPAWN enabled and both |x| and |z| are
     * below 500. For example, (499, -499) gives true, while (500, 0) or no match gives false.
     */
    public static boolean shouldCancelBlockEntity(class_2382 blockPos) {
        return PelbeBexClient.getOnlineMatch().map(match -> match.getOption().getFlag().isEnableFlag(MatchFlag.Type.CLEAN_SPAWN)).orElse(false)
                && Math.abs(blockPos.method_10263()) < CANCEL_BLOCK_ENTITIES_RADIUS && Math.abs(blockPos.method_10260()) < CANCEL_BLOCK_ENTITIES_RADIUS;
    }
}
