// Stand-in for Minecraft 1.16.1's FileResourcePackProvider (class_3279): each folder or .zip file in its folder is
// a pack named "file/<name>", shown by its file name; the pack itself is only its name (nothing is read from it).
package net.minecraft;

import java.io.File;
import java.util.function.Consumer;

public class class_3279 implements class_3285 {
    private final File packsFolder;
    private final class_5352 source;

    public class_3279(File packsFolder, class_5352 source) {
        this.packsFolder = packsFolder;
        this.source = source;
    }

    @Override
    public void method_14453(Consumer<class_3288> consumer) {
        // Any folder counts; the game requires a pack.mcmeta inside it.
        File[] files = this.packsFolder.listFiles(file -> file.isDirectory() || file.getName().endsWith(".zip"));
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            consumer.accept(new class_3288("file/" + name, new class_2585(name), () -> name, this.source));
        }
    }
}
