// Stand-in for Fabric Loader's FabricLoader: development flag and game dir from system properties, and the mods
// whose fabric.mod.json is on the class path. Names are already intermediary, so mapping returns them unchanged.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Map<String, ModContainer> mods;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public Path getGameDir() {
        // Fabric Loader takes the game directory from the launch arguments; this stub reads
        // fabric.gameDir instead and, without it, uses a run folder under the working directory.
        return Paths.get(System.getProperty("fabric.gameDir", "run")).toAbsolutePath().normalize();
    }

    public MappingResolver getMappingResolver() {
        return (namespace, className) -> className;
    }

    public synchronized Optional<ModContainer> getModContainer(String id) {
        if (this.mods == null) this.mods = readMods();
        return Optional.ofNullable(this.mods.get(id));
    }

    private static Map<String, ModContainer> readMods() {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    String modId = json.get("id").getAsString();
                    String name = json.has("name") ? json.get("name").getAsString() : modId;
                    Version version = Version.parse(json.get("version").getAsString());
                    ModMetadata metadata = new ModMetadata() {
                        public String getId() { return modId; }
                        public String getName() { return name; }
                        public Version getVersion() { return version; }
                    };
                    mods.putIfAbsent(modId, () -> metadata);
                } catch (VersionParsingException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return mods;
    }
}
