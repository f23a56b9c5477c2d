package com.pelbebex.client.info.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.UUIDUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

/**
 * <p>
 * Match timeline data
 *
 */
public class MatchTimeline {
    private final String uuid;
    private final String type;
    private final long time;
    private final List<String> data = Lists.newArrayList();
    private final boolean shown;

    /**
     * Constructor of {@link MatchTimeline} with {@link SocketEvent}
     *
     * @param payload socket data (TIMELINE)
     */
    public MatchTimeline(SocketEvent payload) {
        // Fields are read in a fixed wire order: uuid, type, time, data array, shown. Reordering
        // these reads breaks parsing.
        this.uuid = payload.getNextString();
        this.type = payload.getNextString();
        this.time = payload.getNextLong();

        for (JsonElement matchPayloadData : payload.getNextJsonArray()) {
            // JSON nulls are kept as null entries so positions in the data list stay aligned.
            this.data.add(matchPayloadData.isJsonNull() ? null : matchPayloadData.getAsString());
        }
        this.shown = payload.getNextBoolean();
    }

    /**
     * Returns an uuid of player
     *
     * @return player uuid
     */
    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    /**
     * Returns timeline took time
     *
     * @return timeline took time
     */
    public long getTime() {
        return this.time;
    }

    /**
     * Returns timeline took tick
     *
     * @return timeline took tick (rounded up)
     */
    public int getTick() {
        // Time is in milliseconds, 50 ms per tick, rounded up: 120 ms gives 2.4, which rounds up
        // to 3 ticks.
        return class_3532.method_15386(getTime() /50f);
    }

    /**
     * Returns timeline type
     *
     * @return timeline type
     */
    public String getType() {
        return this.type;
    }

    /**
     * Returns timeline datas
     *
     * @return timeline datas
     */
    public List<String> getData() {
        return this.data;
    }

    /**
     * Returns shown timeline
     *
     * @return show timeline
     */
    public boolean isShown() {
        return this.shown;
    }

    /**
     * Returns reset timeline
     *
     * @return reset type
     */
    public boolean isReset() {
        return Objects.equals(getType(), "projectelo.timeline.reset");
    }

    /**
     * Returns complete timeline
     *
     * @return complete type
     */
    public boolean isComplete() {
        return Objects.equals(getType(), "projectelo.timeline.complete");
    }

    /**
     * Returns advancement timeline
     *
     * @return advancement timeline
     */
    public boolean isAdvancement() {
        // Any type without the "projectelo" prefix counts as an advancement, including vanilla
        // story and nether keys.
        return !getType().startsWith("projectelo");
    }

    /**
     * Returns advancement root timeline
     *
     * @return is advancement end with .root
     */
    public boolean isAdvancementRoot() {
        return this.isAdvancement() && this.getType().endsWith(".root");
    }


    /**
     * Returns descriptive text
     *
     * @param nickname nickname
     * @return text
     */
    public class_5250 getText(String nickname) {
        if (isComplete()) {
            // Complete timelines need data[0] and data[1], with data[1] a parseable long time,
            // otherwise this throws.
            return new class_2588(getType(), nickname, getData().get(0), InGameTimerUtils.timeToStringFormat(Long.parseLong(getData().get(1)))).method_27695(class_124.field_1054, class_124.field_1067);
        } else if (!isAdvancement()) {
            return new class_2588(getType(), nickname).method_27692(class_124.field_1080);
        } else {
            // The advancement title is translated locally and wrapped in brackets inside the chat
            // advancement message.
            return (new class_2588("chat.type.advancement.task", nickname, (new class_2585("[" + class_1074.method_4662("advancements." + getType() + ".title") + "]")).method_27692(class_124.field_1056))).method_27692(class_124.field_1080);
        }
    }

    /**
     * Returns compact descriptive text
     *
     * @param nickname nickname
     * @return text
     */
    public class_5250 getCompactText(String nickname) {
        if (isComplete()) {
            // Same data requirements as getText, using the ".compact" variant of the lang key.
            return new class_2588(getType() + ".compact", nickname, getData().get(0), InGameTimerUtils.timeToStringFormat(Long.parseLong(getData().get(1)))).method_27695(class_124.field_1054, class_124.field_1067);
        } else if (!isAdvancement()) {
            return new class_2588(getType() + ".compact", nickname).method_27692(class_124.field_1080);
        } else {
            return (new class_2585(nickname + " - Complete: ").method_10852(new class_2588("advancements." + getType() + ".title").method_27692(class_124.field_1056))).method_27692(class_124.field_1080);
        }
    }
}
