package com.pelbebex.client;

import launcher.GameClassLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the tests as the launcher runs the game: the test classes, the mod and the stand-in host are loaded
 * through the class loader that applies the mixins (JUnit loads test classes through the context class loader).
 */
public final class MixinTestSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // This runs when the launcher session opens, before any test class is loaded, so every
        // test class comes through this loader.
        GameClassLoader loader = GameClassLoader.get();
        loader.own(MixinTestSession.class);
        Thread.currentThread().setContextClassLoader(loader);
    }
}
