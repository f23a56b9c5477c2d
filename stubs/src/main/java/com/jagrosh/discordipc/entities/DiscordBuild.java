// Stand-in for DiscordIPC's DiscordBuild.
package com.jagrosh.discordipc.entities;

public enum DiscordBuild {
    CANARY, PTB, STABLE, ANY
}
