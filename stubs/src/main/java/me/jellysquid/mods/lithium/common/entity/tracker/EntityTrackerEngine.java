// Stand-in for Lithium's EntityTrackerEngine: the two listener methods the mod hooks; no listener is tracked here.
package me.jellysquid.mods.lithium.common.entity.tracker;

public class EntityTrackerEngine {
    public void addListener() {
    }

    public void removeListener() {
    }
}
