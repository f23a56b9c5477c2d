// Stand-in for Fabric Loader's Version. Semantic versions (numeric parts, optional "-pre-release",
// "+build" ignored) compare as SemVer; any other text is kept and compared as text, as Fabric does.
package net.fabricmc.loader.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface Version extends Comparable<Version> {
    String getFriendlyString();

    static Version parse(String string) throws VersionParsingException {
        if (string == null || string.isEmpty()) throw new VersionParsingException("Version must be a non-empty string!");
        return new Parsed(string);
    }

    final class Parsed implements Version {
        private static final Pattern SEMVER = Pattern.compile("(\\d+(?:\\.\\d+)*)(?:-([0-9A-Za-z.-]+))?(?:\\+[0-9A-Za-z.-]+)?");
        private final String friendly;
        private final int[] parts;
        private final String[] preRelease;

        private Parsed(String string) {
            this.friendly = string;
            Matcher m = SEMVER.matcher(string);
            int[] parts = null;
            if (m.matches()) {
                try {
                    String[] split = m.group(1).split("\\.");
                    parts = new int[split.length];
                    for (int i = 0; i < split.length; i++) parts[i] = Integer.parseInt(split[i]);
                } catch (NumberFormatException e) {
                    parts = null;
                }
            }
            this.parts = parts;
            this.preRelease = parts != null && m.group(2) != null ? m.group(2).split("\\.") : null;
        }

        @Override
        public String getFriendlyString() {
            return this.friendly;
        }

        @Override
        public int compareTo(Version other) {
            if (!(other instanceof Parsed) || this.parts == null || ((Parsed) other).parts == null) {
                return this.friendly.compareTo(other.getFriendlyString());
            }
            Parsed o = (Parsed) other;
            for (int i = 0; i < Math.max(this.parts.length, o.parts.length); i++) {
                int c = Integer.compare(i < this.parts.length ? this.parts[i] : 0, i < o.parts.length ? o.parts[i] : 0);
                if (c != 0) return c;
            }
            if (this.preRelease == null || o.preRelease == null) {
                return this.preRelease == o.preRelease ? 0 : (this.preRelease == null ? 1 : -1);
            }
            for (int i = 0; i < Math.min(this.preRelease.length, o.preRelease.length); i++) {
                String a = this.preRelease[i];
                String b = o.preRelease[i];
                boolean aNum = a.matches("\\d+");
                boolean bNum = b.matches("\\d+");
                int c = aNum && bNum ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : (aNum ? -1 : (bNum ? 1 : a.compareTo(b)));
                if (c != 0) return c;
            }
            return Integer.compare(this.preRelease.length, o.preRelease.length);
        }

        @Override
        public String toString() {
            return this.friendly;
        }
    }
}
