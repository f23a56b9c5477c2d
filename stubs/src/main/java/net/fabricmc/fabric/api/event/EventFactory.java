// Stand-in for Fabric API's EventFactory: only its profiling flag, which the mod turns off by reflection.
package net.fabricmc.fabric.api.event;

public final class EventFactory {
    private static boolean profilingEnabled = true;

    private EventFactory() {
    }

    public static boolean isProfilingEnabled() {
        return profilingEnabled;
    }
}
