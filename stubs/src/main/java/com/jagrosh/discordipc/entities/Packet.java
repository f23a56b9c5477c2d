// Stand-in for DiscordIPC's Packet: no packets flow without a Discord client.
package com.jagrosh.discordipc.entities;

public class Packet {
}
