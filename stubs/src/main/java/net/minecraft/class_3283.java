// Stand-in for Minecraft 1.16.1's ResourcePackManager (class_3283): plain; the profiles it knows, all enabled.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3283<T extends class_3288> {
    private final List<T> profiles = new ArrayList<>();

    public Collection<T> method_14441() {
        return this.profiles;
    }
}
