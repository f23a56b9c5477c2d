// Stand-in for Minecraft 1.16.1's CrashReportSection (class_129): titled name/value lines.
// (G) recalled intermediary name: method_578 add.
package net.minecraft;

public class class_129 {
    private final StringBuilder text;

    public class_129(String title) {
        this.text = new StringBuilder("-- ").append(title).append(" --\nDetails:");
    }

    public class_129 method_578(String name, Object detail) {
        this.text.append("\n\t").append(name).append(": ").append(detail);
        return this;
    }

    @Override
    public String toString() {
        return this.text + "\n";
    }
}
