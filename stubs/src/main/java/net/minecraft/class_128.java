// Stand-in for Minecraft 1.16.1's CrashReport (class_128): message, cause and sections, written as text.
// (G) recalled intermediary names: method_562 addElement, method_572 writeToFile.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class class_128 {
    private final String message;
    private final Throwable cause;
    private final List<class_129> sections = new ArrayList<>();

    public class_128(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public class_129 method_562(String title) {
        class_129 section = new class_129(title);
        this.sections.add(section);
        return section;
    }

    public boolean method_572(File file) {
        StringWriter text = new StringWriter();
        // Unlike the game's report, no witty line, time or system-details section is written; only
        // the description, the stack trace and the added sections go in.
        text.append("---- Minecraft Crash Report ----\n\nDescription: ").append(this.message).append("\n\n");
        this.cause.printStackTrace(new PrintWriter(text));
        for (class_129 section : this.sections) text.append('\n').append(section.toString());
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
