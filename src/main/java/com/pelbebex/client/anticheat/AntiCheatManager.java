package com.pelbebex.client.anticheat;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.pelbebex.client.anticheat.file.verifiers.FileVerifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks the player's game files. It is built in PelbeBexClient's static initializer, before
 * Minecraft's classes are loaded, so the constructor and preLaunch must not touch net.minecraft
 * classes.
 */
public class AntiCheatManager {

    private static final Logger LOGGER = LogManager.getLogger("pelbebex-anticheat");
    /**
     * The mods allowed in the mods folder: this mod, the mods it depends on, and those it has
     * compatibility code for.
     */
    private static final ImmutableSet<String> ALLOWED_MOD_IDS = ImmutableSet.of("pelbebex", "fabric", "fabric-api-base", "speedrunigt", "mm",
            "worldpreview", "atum", "fast_reset", "standardsettings", "lithium", "serversiderng");

    /**
     * Filled only by the constructor. If there is no mods folder it stays empty, and preLaunch
     * then refuses nothing.
     */
    private final List<Path> modFiles = Lists.newArrayList();
    private final List<String> rejections = Lists.newArrayList();

    /**
     * Collects the jar files of the mods folder. A folder that exists but cannot be listed throws,
     * and the client then runs without the manager.
     */
    public AntiCheatManager() throws IOException {
        Path modsFolder = FabricLoader.getInstance().getGameDir().resolve("mods");
        // A missing mods folder is not an error. Only a folder that cannot be listed throws.
        if (!Files.isDirectory(modsFolder)) return;
        try (Stream<Path> files = Files.list(modsFolder)) {
            // Only the name is checked. A folder or other non-zip file ending in .jar is kept here
            // and later refused as unreadable.
            files.filter(path -> path.getFileName().toString().endsWith(".jar")).forEach(this.modFiles::add);
        }
    }

    /**
     * Verifies the mod jars before the game loads; the refused ones are kept as messages.
     */
    public void preLaunch() {
        // One verifier serves every jar. verify opens and closes each jar itself.
        FileVerifier verifier = new FileVerifier(ALLOWED_MOD_IDS);
        for (Path file : this.modFiles) {
            FileVerifier.RejectionReason reason = verifier.verify(file);
            // Only the file name goes into the message, for example: Mod "example.jar" is not
            // allowed.
            if (reason != null) this.rejections.add(reason.getRejectionMessage(file.getFileName().toString(), "Mod"));
        }
    }

    /**
     * Once the client starts, the refused files are logged. Resource packs are checked when the
     * player closes the pack screen.
     */
    public void preClient() {
        // The refusals are only logged. Nothing in this class stops the game from starting.
        for (String rejection : this.rejections) LOGGER.warn(rejection);
    }
}
