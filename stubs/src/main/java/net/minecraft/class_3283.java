// Stand-in for Minecraft 1.16.1's ResourcePackManager (class_3283): plain; the profiles its providers find on a
// scan, and the enabled ones by name. (G) recalled names: method_14445 scanPacks, method_14444 getEnabledProfiles,
// method_14447 setEnabledProfiles.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class class_3283<T extends class_3288> {
    private final class_3285[] providers;
    private Map<String, T> profiles = new LinkedHashMap<>();
    private final List<T> enabled = new ArrayList<>();

    public class_3283(class_3285... providers) {
        this.providers = providers;
    }

    @SuppressWarnings("unchecked")
    public void method_14445() {
        Map<String, T> found = new LinkedHashMap<>();
        for (class_3285 provider : this.providers) provider.method_14453(profile -> found.put(profile.method_14463(), (T) profile));
        this.profiles = found;
        this.method_14447(this.enabled.stream().map(class_3288::method_14463).collect(Collectors.toList()));
    }

    public void method_14447(Collection<String> names) {
        this.enabled.clear();
        for (String name : names) {
            // Unknown names are skipped, and always-enabled profiles are never added, unlike the
            // game.
            if (this.profiles.containsKey(name)) this.enabled.add(this.profiles.get(name));
        }
    }

    public Collection<T> method_14441() {
        return this.profiles.values();
    }

    public Collection<T> method_14444() {
        return this.enabled;
    }
}
