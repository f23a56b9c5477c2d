package com.pelbebex.client.anticheat.replay.tracking.util.identifier;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.Objects;

import net.minecraft.class_2338;

/**
 * A block position in one of the worlds; equal for equal world and position, so it works as a map
 * key.
 */
public class WorldPosIIdentifier {

    private final WorldTypes world;
    private final long pos;

    public WorldPosIIdentifier(WorldTypes world, class_2338 pos) {
        this.world = world;
        // Only the packed long is kept, so equality and hashing work on that value. getBlockPos
        // builds a new position on each call.
        this.pos = pos.method_10063();
    }

    public WorldTypes getWorld() {
        return this.world;
    }

    public class_2338 getBlockPos() {
        return class_2338.method_10092(this.pos);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorldPosIIdentifier)) return false;
        WorldPosIIdentifier other = (WorldPosIIdentifier) o;
        // World enums compare by identity. Equal world and packed position mean equal keys, which
        // matches hashCode.
        return this.world == other.world && this.pos == other.pos;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.world, this.pos);
    }
}
