// Stand-in for Minecraft 1.16.1's I18n (class_1074): English only, from every assets/*/lang/en_us.json
// on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class class_1074 {
    private static Map<String, String> translations;

    public static String method_4662(String key, Object... args) {
        String translation = translation(key);
        try {
            return String.format(translation, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + translation;
        }
    }

    static synchronized String translation(String key) {
        // The translations are loaded once on first use and kept for good, whereas Minecraft
        // rebuilds its language on every resource reload.
        if (translations == null) translations = load();
        return translations.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = class_1074.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in, map);
                            }
                        }
                    }
                } else if ("file".equals(root.getProtocol())) {
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Paths.get(root.toURI()))) {
                        for (Path namespace : namespaces) {
                            Path lang = namespace.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) {
                                try (InputStream in = Files.newInputStream(lang)) {
                                    read(in, map);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // One unreadable or malformed language file fails the whole load here, whereas
            // Minecraft logs a warning and skips that file.
            throw new RuntimeException("Could not load the language files", e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        if (entries != null) map.putAll(entries);
    }
}
