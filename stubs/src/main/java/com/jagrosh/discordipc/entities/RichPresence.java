// Stand-in for DiscordIPC's RichPresence (the Gson-based fork): an activity as Discord's JSON.
package com.jagrosh.discordipc.entities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RichPresence {
    private final JsonObject json;

    private RichPresence(JsonObject json) {
        this.json = json;
    }

    public JsonObject toJson() {
        return this.json;
    }

    public static class Builder {
        private final JsonObject json = new JsonObject();

        private JsonObject child(String name) {
            if (!this.json.has(name)) this.json.add(name, new JsonObject());
            return this.json.getAsJsonObject(name);
        }

        public Builder setState(String state) {
            this.json.addProperty("state", state);
            return this;
        }

        public Builder setDetails(String details) {
            this.json.addProperty("details", details);
            return this;
        }

        public Builder setStartTimestamp(long startTimestamp) {
            this.child("timestamps").addProperty("start", startTimestamp);
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            this.child("assets").addProperty("large_image", key);
            this.child("assets").addProperty("large_text", text);
            return this;
        }

        public Builder setParty(String id, int size, int max, int privacy) {
            JsonArray sizes = new JsonArray();
            sizes.add(size);
            sizes.add(max);
            this.child("party").addProperty("id", id);
            this.child("party").add("size", sizes);
            this.child("party").addProperty("privacy", privacy);
            return this;
        }

        public Builder setJoinSecret(String joinSecret) {
            this.child("secrets").addProperty("join", joinSecret);
            return this;
        }

        public Builder setButtons(JsonArray buttons) {
            if (buttons == null) this.json.remove("buttons");
            else this.json.add("buttons", buttons);
            return this;
        }

        public RichPresence build() {
            // The library copies the builder's values into the new presence; this wraps the
            // builder's own JsonObject, so later setter calls change presences already built.
            return new RichPresence(this.json);
        }
    }
}
