// Stand-in for Minecraft 1.16.1's ResourcePackSource (class_5352): where a pack comes from; field_25348 is the
// built-in source, field_25347 ((G) recalled name) none, that of the packs in the resourcepacks folder.
package net.minecraft;

public interface class_5352 {
    class_5352 field_25347 = new class_5352() {};
    class_5352 field_25348 = new class_5352() {};
}
