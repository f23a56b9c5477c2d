// Stand-in for Minecraft 1.16.1's ServerWorld (class_3218): plain; no world generation. Holds its server, chunk
// manager, persistent states, entities and players; a tick ticks its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    public boolean field_13957;
    private final Map<UUID, class_1297> field_13960 = new HashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager = new class_26();
    // No world generation here: spawn at the origin, plains everywhere, no light.
    private final class_1959 biome = new class_1959(class_1959.class_1961.field_9355);
    private final class_3227 lightingProvider = new class_3227();
    private final MinecraftServer server;
    private final long seed;
    private long timeOfDay;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        this(server, registryKey, new class_2794(0L), 0L);
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_2794 generator, long seed) {
        this.server = server;
        this.registryKey = registryKey;
        this.chunkManager = new class_3215(this, generator);
        this.seed = seed;
    }

    public class_3218() {
        this(null, class_1937.field_25179);
    }

    @Override
    public MinecraftServer method_8503() {
        return this.server;
    }

    /**
     * Removed entities leave the world; the others age and tick.
     */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        for (class_1297 entity : new ArrayList<>(this.field_13960.values())) {
            if (entity.field_5988) {
                this.field_13960.remove(entity.method_5667());
            } else {
                entity.field_6012++;
                entity.method_5773();
            }
        }
    }

    /** The chunk the world has loaded, as the game's getChunk gives it. */
    @Override
    public class_2818 method_8497(int chunkX, int chunkZ) {
        class_2818 chunk = this.chunkManager.method_21730(chunkX, chunkZ);
        return chunk != null ? chunk : super.method_8497(chunkX, chunkZ);
    }

    /** (G) save, without the game's progress listener: the chunks are saved unless saving is off. */
    public void method_14176(boolean flush, boolean savingDisabled) {
        if (!savingDisabled) this.chunkManager.method_12127(flush);
    }

    public long method_8412() {
        return this.seed;
    }

    public class_2338 method_27911() {
        return new class_2338(0, 64, 0);
    }

    public class_1959 method_23753(class_2338 pos) {
        return this.biome;
    }

    public class_3568 method_22336() {
        return this.lightingProvider;
    }

    public class_3215 method_14178() {
        return this.chunkManager;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    @Override
    public List<class_3222> method_18456() {
        return this.players;
    }

    /**
     * The entities of the class whose position is in the box.
     */
    public <T extends class_1297> List<T> method_18467(Class<? extends T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : this.field_13960.values()) {
            // The game tests each entity's bounding box against the box; here only its position
            // counts.
            if (type.isInstance(entity) && box.method_1006(entity.method_19538())) found.add(type.cast(entity));
        }
        return found;
    }

    public void method_18771(class_3222 player) {
        this.field_13960.remove(player.method_5667());
        this.method_14175(player);
        this.players.add(player);
    }

    // (G) recalled names: method_8532 getTimeOfDay, method_29199 setTimeOfDay.
    public long method_8532() {
        return this.timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public void method_18770(class_3222 player) {
        this.field_13960.remove(player.method_5667());
        this.players.remove(player);
    }

    public boolean method_8649(class_1297 entity) {
        return this.method_14175(entity);
    }

    /**
     * Refuses an entity whose UUID is already in the world.
     */
    private boolean method_14175(class_1297 entity) {
        // Unlike the game, an entity already marked removed, or outside the loaded chunks, is
        // still added here.
        if (this.field_13960.containsKey(entity.method_5667())) return false;
        entity.field_6002 = this;
        this.field_13960.put(entity.method_5667(), entity);
        return true;
    }
}
