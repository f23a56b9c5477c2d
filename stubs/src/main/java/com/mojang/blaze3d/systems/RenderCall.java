// Stand-in for blaze3d's RenderCall (Minecraft 1.16.1).
package com.mojang.blaze3d.systems;

public interface RenderCall {
    void execute();
}
