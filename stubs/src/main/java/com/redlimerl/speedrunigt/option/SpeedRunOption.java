// Stand-in for SpeedRunIGT's option store: "key=value" lines in <gameDir>/config/speedrunigt/options.txt,
// read on first use and written again on every change. A missing or unreadable value gives the default.
package com.redlimerl.speedrunigt.option;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.loader.api.FabricLoader;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpeedRunOption {
    private static final Logger LOGGER = LogManager.getLogger("SpeedRunIGT");
    private static Map<String, String> values;

    private static Path getPath() {
        return FabricLoader.getInstance().getGameDir().resolve("config").resolve("speedrunigt").resolve("options.txt");
    }

    private static Map<String, String> getValues() {
        if (values == null) {
            values = new TreeMap<>();
            Path path = getPath();
            if (Files.exists(path)) {
                try {
                    for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                        int i = line.indexOf('=');
                        if (i > 0) values.put(line.substring(0, i), line.substring(i + 1));
                    }
                } catch (IOException e) {
                    LOGGER.error("Failed to read the options", e);
                }
            }
        }
        return values;
    }

    public static synchronized <T> T getOption(OptionArgument<T> option) {
        String value = getValues().get(option.getKey().toString());
        if (value == null) return option.getDefaultValue();
        try {
            return option.valueFromString(value);
        } catch (RuntimeException e) {
            return option.getDefaultValue();
        }
    }

    public static synchronized <T> void setOption(OptionArgument<T> option, T value) {
        getValues().put(option.getKey().toString(), option.valueToString(value));
        List<String> lines = new ArrayList<>();
        values.forEach((k, v) -> lines.add(k + "=" + v));
        try {
            Path path = getPath();
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Failed to save the options", e);
        }
    }
}
