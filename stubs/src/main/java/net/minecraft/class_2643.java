// Stand-in for Minecraft 1.16.1's EndGatewayBlockEntity (class_2643): a type only so far.
package net.minecraft;

public class class_2643 {
}
