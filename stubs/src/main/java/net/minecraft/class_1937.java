// Stand-in for Minecraft 1.16.1's World (class_1937): plain; no world runs here, so no chunk is ever missing.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("the_end"));
    protected class_5321<class_1937> registryKey = field_25179;
    public final boolean field_9236;
    private final class_2874 dimension;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final List<class_1657> players = new ArrayList<>();

    protected class_1937(class_5269 properties, class_5321<class_1937> registryKey, class_5321<class_2874> dimensionKey, class_2874 dimensionType, Supplier<class_3695> profiler, boolean isClient, boolean debugWorld, long seed) {
        this.registryKey = registryKey;
        this.dimension = dimensionType;
        this.field_9236 = isClient;
    }

    /**
     * The dimension follows the registry key; the client world is the only client-side one.
     */
    protected class_1937() {
        this.dimension = null;
        this.field_9236 = this instanceof class_638;
    }

    public boolean method_8608() {
        return this.field_9236;
    }

    public class_2874 method_8597() {
        if (this.dimension != null) return this.dimension;
        return this.registryKey == field_25180 ? class_2874.THE_NETHER : this.registryKey == field_25181 ? class_2874.THE_END : class_2874.OVERWORLD;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public List<? extends class_1657> method_18456() {
        return this.players;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.blockStates.get(pos);
        // Any position outside the build height also gives plain air here, where the game gives
        // void air.
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return this.method_30092(pos, state, flags, 512);
    }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        // Stores the state at any height and always returns true, whereas the game refuses
        // positions outside the build height and sends neighbor and client updates according to
        // the flags.
        this.blockStates.put(pos, state);
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return this.method_8652(pos, state, 3);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Always sets air and ignores move, whereas the game leaves the block's fluid behind and
        // adds an update flag when move is true.
        return this.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /**
     * Nothing drops in the stand-in; false when the block was air already.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        if (this.method_8320(pos).method_26215()) return false;
        return this.method_8650(pos, false);
    }

    public boolean method_22340(class_2338 pos) {
        return this.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /**
     * No one watches entities in the stand-in, so the status goes nowhere.
     */
    public void method_8421(class_1297 entity, byte status) {
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818(this, new class_1923(chunkX, chunkZ));
    }

    public class_5321<class_1937> method_27983() {
        return this.registryKey;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }
}
