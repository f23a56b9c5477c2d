// Stand-in for DiscordIPC's NoDiscordClientException.
package com.jagrosh.discordipc.exceptions;

public class NoDiscordClientException extends Exception {
    public NoDiscordClientException() {
        super("No Valid Discord Client was found for this Instance");
    }
}
