package com.pelbebex.client.info.match.online;

/**
 * <p>
 * Reason of join request removal
 *
 */
public enum JoinRequestRemoval {
    /**
     * Accepted the request
     */
    ACCEPTED,
    /**
     * Denied the request
     */
    DENIED,
    /**
     * Canceled the request
     */
    CANCELED;
}
