package com.pelbebex.client.info;

import org.jetbrains.annotations.Nullable;

/**
 * The main menu banner sent with "p$refresh". Every text field may be null.
 */
public class BannerInfo {

    @Nullable
    private final String title;
    @Nullable
    private final String clickUrl;
    @Nullable
    private final String backgroundUrl;
    /**
     * Not marked nullable, unlike the three text fields above.
     */
    private final DateDuration date;

    /**
     * Values are stored as given; nothing is checked or defaulted here.
     */
    public BannerInfo(@Nullable String title, @Nullable String clickUrl, @Nullable String backgroundUrl, DateDuration date) {
        this.title = title;
        this.clickUrl = clickUrl;
        this.backgroundUrl = backgroundUrl;
        this.date = date;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * A PNG image, downloaded once by the banner card.
     */
    @Nullable
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public DateDuration getDate() {
        return date;
    }
}
