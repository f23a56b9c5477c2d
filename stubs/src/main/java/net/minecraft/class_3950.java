// Stand-in for Minecraft 1.16.1's WorldGenerationProgressListenerFactory (class_3950): a type only so far.
package net.minecraft;

/**
 * Declares no create method, unlike the game's factory.
 */
public interface class_3950 {
}
