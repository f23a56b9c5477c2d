// Stand-in for Mojang's javabridge GameVersion.
package com.mojang.bridge.game;

public interface GameVersion {
    String getId();

    String getName();

    int getWorldVersion();
}
