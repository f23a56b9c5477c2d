// Stand-in for Minecraft 1.16.1's SaveProperties (class_5219): a new world's settings and generator options
// (method_28057 getGeneratorOptions, method_152 isHardcore, method_194 areCommandsAllowed and method_210 getGameMode
// are recalled names (G)).
package net.minecraft;

public interface class_5219 {
    void method_24285(String brand, boolean modded);

    class_5285 method_28057();

    boolean method_152();

    boolean method_194();

    class_1934 method_210();
}
