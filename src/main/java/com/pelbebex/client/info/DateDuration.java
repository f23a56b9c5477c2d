package com.pelbebex.client.info;

import java.time.Instant;
import java.util.Date;

/**
 * <p>
 * Describe a period duration
 *
 */
public class DateDuration {
    /**
     * Times are stored as int epoch seconds, so values past the 32-bit signed range cannot be
     * represented.
     */
    private final int startsAt;
    private final int endsAt;

    /**
     * Constructor of {@link DateDuration}
     *
     * @param startsAt period start date (epoch seconds)
     * @param endsAt   period end date (epoch seconds)
     */
    public DateDuration(int startsAt, int endsAt) {
        this.startsAt = startsAt;
        this.endsAt = endsAt;
    }

    /**
     * Get {@link Date} when the period starts
     *
     * @return start date
     */
    public Date getStartsAt() {
        return Date.from(Instant.ofEpochSecond(this.startsAt));
    }

    /**
     * Get {@link Date} when the period ends
     *
     * @return end date
     */
    public Date getEndsAt() {
        return Date.from(Instant.ofEpochSecond(this.endsAt));
    }

    /**
     * Check if the period is available at now
     *
     * @return period is available
     */
    public final boolean isAvailableAtNow() {
        Date date = new Date();
        // Both bounds are exclusive, so the exact start or end second does not count as available.
        return getStartsAt().before(date) && getEndsAt().after(date);
    }
}
