// Stand-in for Minecraft 1.16.1's UserCache (class_3312): a type only so far.
package net.minecraft;

public class class_3312 {
}
