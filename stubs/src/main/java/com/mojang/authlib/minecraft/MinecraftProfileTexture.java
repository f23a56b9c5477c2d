// Stand-in for Mojang authlib's MinecraftProfileTexture: a texture URL and its metadata.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHash() {
        // authlib also drops a file extension here; this keeps everything after the last slash.
        return this.url.substring(this.url.lastIndexOf('/') + 1);
    }

    public String getMetadata(String key) {
        return this.metadata == null ? null : this.metadata.get(key);
    }

    public enum Type {
        SKIN, CAPE, ELYTRA
    }
}
