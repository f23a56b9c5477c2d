// Stand-in for Minecraft 1.16.1's LevelStorage (class_32): world folders under the saves directory.
package net.minecraft;

import com.mojang.datafixers.DataFixer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class class_32 {
    private final Path savesDirectory;

    /**
     * Ignores the backups directory and data fixer, which the game's level storage keeps.
     */
    public class_32(Path savesDirectory, Path backupsDirectory, DataFixer dataFixer) {
        this.savesDirectory = savesDirectory;
        try {
            Files.createDirectories(savesDirectory);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Path method_19636() {
        return this.savesDirectory;
    }

    public boolean method_230(String name) {
        return Files.isDirectory(this.savesDirectory.resolve(name));
    }

    public class_32.class_5143 method_27002(String directoryName) throws IOException {
        return new class_32.class_5143(directoryName);
    }

    public class class_5143 implements AutoCloseable {
        private final String directoryName;
        private final Path directory;

        public class_5143(String directoryName) throws IOException {
            this.directoryName = directoryName;
            this.directory = class_32.this.savesDirectory.resolve(directoryName);
            Files.createDirectories(this.directory);
            // Writes an empty session.lock and holds no file lock, unlike the game, whose session
            // keeps the file locked until close.
            Files.write(this.directory.resolve("session.lock"), new byte[0]);
        }

        public String method_27005() {
            return this.directoryName;
        }

        public void method_27015() throws IOException {
            try (Stream<Path> paths = Files.walk(this.directory)) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(path);
                }
            }
        }

        @Override
        public void close() throws IOException {
        }
    }
}
