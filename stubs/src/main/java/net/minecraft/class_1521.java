// Stand-in for Minecraft 1.16.1's Phase (class_1521): one phase of the ender dragon fight, ticked on each side.
package net.minecraft;

public interface class_1521 {
    void method_6853();

    void method_6855();
}
