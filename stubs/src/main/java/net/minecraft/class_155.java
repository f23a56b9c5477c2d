// Stand-in for Minecraft 1.16.1's SharedConstants (class_155): the game version.
package net.minecraft;

import com.mojang.bridge.game.GameVersion;

public class class_155 {
    private static final GameVersion VERSION = new GameVersion() {
        @Override
        public String getId() {
            return "1.16.1";
        }

        @Override
        public String getName() {
            return "1.16.1";
        }

        @Override
        public int getWorldVersion() {
            return 2567;
        }
    };

    public static GameVersion method_16673() {
        return VERSION;
    }
}
