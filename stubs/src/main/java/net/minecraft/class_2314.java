// Stand-in for Minecraft 1.16.1's ArgumentSerializer (class_2314): writes an argument type into the command
// tree; there is no connection, so it has no members.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;

public interface class_2314<T extends ArgumentType<?>> {
}
