package com.pelbebex.client.anticheat;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Checks the player's game files. It is built in PelbeBexClient's static initializer, before
 * Minecraft's classes are loaded, so the constructor and preLaunch must not touch net.minecraft
 * classes.
 */
public class AntiCheatManager {

    private final List<Path> modFiles = Lists.newArrayList();

    /**
     * Collects the jar files of the mods folder. A folder that exists but cannot be listed throws,
     * and the client then runs without the manager.
     */
    public AntiCheatManager() throws IOException {
        Path modsFolder = FabricLoader.getInstance().getGameDir().resolve("mods");
        if (!Files.isDirectory(modsFolder)) return;
        try (Stream<Path> files = Files.list(modsFolder)) {
            files.filter(path -> path.getFileName().toString().endsWith(".jar")).forEach(this.modFiles::add);
        }
    }

    /**
     * Seam for the anti-cheat stage: runs the file verifiers (anticheat.file.verifiers) over
     * modFiles. Nothing is checked before they exist.
     */
    public void preLaunch() {
    }

    /**
     * Seam for the anti-cheat stage: the checks that need the game loaded (resource packs and the
     * like) run here.
     */
    public void preClient() {
    }
}
