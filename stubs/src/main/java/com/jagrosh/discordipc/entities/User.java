// Stand-in for DiscordIPC's User: no users arrive without a Discord client.
package com.jagrosh.discordipc.entities;

public class User {
}
