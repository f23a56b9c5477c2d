package com.pelbebex.client.info.match;

import com.pelbebex.client.info.DateDuration;

/**
 * The current event sent with "p$refresh". Its tile is shown only while the date is current.
 */
public class EventMode {

    /**
     * None of the fields is marked nullable, and the constructor stores them as given without
     * checks.
     */
    private final String name;
    private final String description;
    private final DateDuration date;

    public EventMode(String name, String description, DateDuration date) {
        this.name = name;
        this.description = description;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public DateDuration getDate() {
        return date;
    }
}
