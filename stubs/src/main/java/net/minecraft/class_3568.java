// Stand-in for Minecraft 1.16.1's LightingProvider (class_3568): a type only; no light is computed.
package net.minecraft;

public class class_3568 {
}
