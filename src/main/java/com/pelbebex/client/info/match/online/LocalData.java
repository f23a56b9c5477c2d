/*
 * Holds mutable client-side state: a forfeit flag, vote and dragon-damage counters, the last
 * overworld position, an armor flag, portal positions and a list of lava lakes. Flags only go from
 * false to true and counters only increase; nothing here resets them except the portal info, which
 * resetPortalInfo replaces with a fresh empty PortalInfo.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.pelbebex.client.standardrng.LavaLakeInfo;

import java.util.List;

import net.minecraft.class_2382;

/**
 * <p>
 * MC Ranked local data
 *
 */
public class LocalData {

    // Forfeit has occurred?
    private boolean hasForfeit = false;
    // Amount of votes has occurred
    private int voteCount = 0;
    // Last position on overworld
    private class_2382 lastOverworldPos = null;
    // Times the dragon was damaged
    private int dragonDamageTimes = 0;
    // Armor was equipped
    private boolean hasEquipArmor = false;
    // Portal Info
    private PortalInfo portalInfo = new PortalInfo();
    // Locally calculated lava lakes
    private final List<LavaLakeInfo> lavaLakes = Lists.newCopyOnWriteArrayList();

    public boolean hasForfeit() {
        return this.hasForfeit;
    }

    public void setHasForfeit() {
        this.hasForfeit = true;
    }


    public int getVoteCount() {
        return this.voteCount;
    }

    /**
     * Plain increment with no synchronization; it wraps to a negative value on int overflow.
     */
    public void addVoteCount() {
        this.voteCount++;
    }

    /**
     * Null until setLastOverworldPos is first called.
     */
    public class_2382 getLastOverworldPos() {
        return lastOverworldPos;
    }

    public void setLastOverworldPos(class_2382 lastOverworldPos) {
        this.lastOverworldPos = lastOverworldPos;
    }

    public int getDragonDamageTimes() {
        return dragonDamageTimes;
    }

    public void addDragonDamageTimes() {
        this.dragonDamageTimes++;
    }

    public boolean hasEquipArmor() {
        return hasEquipArmor;
    }

    public void setHasEquipArmor() {
        this.hasEquipArmor = true;
    }

    /**
     * Replaces the object instead of clearing it, so a PortalInfo reference taken earlier keeps
     * its old positions.
     */
    public void resetPortalInfo() {
        this.portalInfo = new PortalInfo();
    }

    public PortalInfo getPortalInfo() {
        return portalInfo;
    }

    /**
     * Returns the live copy-on-write list itself, so callers add and remove lakes directly;
     * iteration works on a snapshot and does not throw on concurrent change.
     */
    public List<LavaLakeInfo> getLavaLakes() {
        return this.lavaLakes;
    }

    /**
     * Three positions, each null until its setter runs; the setters overwrite without checks and
     * accept null.
     */
    public static class PortalInfo {

        private class_2382 spawnPos = null;
        private class_2382 actualPos = null;
        private class_2382 netherPos = null;

        public class_2382 getSpawnPos() {
            return spawnPos;
        }

        public void setSpawnPos(class_2382 spawnPos) {
            this.spawnPos = spawnPos;
        }

        public class_2382 getActualPos() {
            return actualPos;
        }

        public void setActualPos(class_2382 actualPos) {
            this.actualPos = actualPos;
        }

        public class_2382 getNetherPos() {
            return netherPos;
        }

        public void setNetherPos(class_2382 netherPos) {
            this.netherPos = netherPos;
        }
    }
}
