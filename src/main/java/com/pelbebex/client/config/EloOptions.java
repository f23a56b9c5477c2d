/*
 * Declares persisted settings as OptionArgument constants, each keyed by an identifier in the
 * pelbebex namespace with a default value and a pair of string conversions. Strings are kept
 * verbatim. Booleans, floats and integers are written with String.valueOf and parsed back. The
 * queue type goes by enum name. getQueueFlag reads four of these settings through SpeedRunOption
 * and combines them into one EasyBitFlag.
 */
package com.pelbebex.client.config;

import com.pelbebex.client.info.match.online.QueueType;
import com.pelbebex.client.utils.EasyBitFlag;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Objects;

import net.minecraft.class_2960;

@SuppressWarnings("unchecked")
public class EloOptions {

    /**
     * Text is stored unchanged in both directions, so the saved string is returned exactly as
     * written.
     */
    public static final OptionArgument<String> PRODUCT_AGREEMENT = new OptionArgument<String>(new class_2960("pelbebex","product_agreement"), "") {
        @Override
        public String valueFromString(String string) {
            return string;
        }

        @Override
        public String valueToString(String value) {
            return value;
        }
    };

    /**
     * Float options such as this one, with default 0.983f, are written with String.valueOf and
     * read with Float.parseFloat. parseFloat throws NumberFormatException on malformed text rather
     * than falling back to the default.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_X = new OptionArgument<Float>(new class_2960("pelbebex","gui_position_x"),0.983f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Same float handling as the X position, with default 0.137f under path gui_position_y.
     */
    public static final OptionArgument<Float> INFO_GUI_POSITION_Y = new OptionArgument<Float>(new class_2960("pelbebex","gui_position_y"),0.137f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    /**
     * Scale option with default 1.0f; that value round-trips as the text 1.0.
     */
    public static final OptionArgument<Float> INFO_GUI_SCALE = new OptionArgument<Float>(new class_2960("pelbebex","gui_scale"),1.0f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }

        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Boolean> TOGGLE_INFO_GUI = new OptionArgument<Boolean>(new class_2960("pelbebex","toggle_gui"), true) {
        @Override
        public Boolean valueFromString(String s) {
            // Boolean parsing is an exact, case-sensitive match against true, so True, 1, an empty
            // string or null all read as false rather than raising an error.
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * The default is true. getQueueFlag reads this option inverted, so it contributes true only
     * when this option is false.
     */
    public static final OptionArgument<Boolean> MATCH_LIVE_CHAT_AVAILABLE = new OptionArgument<Boolean>(new class_2960("pelbebex","chat_available"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * The three sound volume options share the float conversion and differ only in path and
     * default: 0.3f for start, 0.8f for end and 0.6f for disconnect.
     */
    public static final OptionArgument<Float> START_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("pelbebex", "start_sound_volume"), 0.3f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }
        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> END_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("pelbebex", "end_sound_volume"), 0.8f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }
        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Float> DISCONNECT_SOUND_VOLUME = new OptionArgument<Float>(new class_2960("pelbebex", "disconnect_sound_volume"), 0.6f) {
        @Override
        public Float valueFromString(String s) {
            return Float.parseFloat(s);
        }
        @Override
        public String valueToString(Float aFloat) {
            return String.valueOf(aFloat);
        }
    };

    public static final OptionArgument<Boolean> SHOW_MY_PROGRESS = new OptionArgument<Boolean>(new class_2960("pelbebex", "show_my_progress"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * First value passed to EasyBitFlag.of in getQueueFlag.
     */
    public static final OptionArgument<Boolean> FILTER_CHAT = new OptionArgument<Boolean>(new class_2960("pelbebex", "chat_filter"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };
    /**
     * Integer options are written with String.valueOf and read with Integer.parseInt. Text such as
     * 12.5, or a number outside int range, throws NumberFormatException. The default here is 0.
     */
    public static final OptionArgument<Integer> BEST_GD_SCORE = new OptionArgument<Integer>(new class_2960("pelbebex", "gd_score"), 0) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }
        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };
    /**
     * Second value passed to EasyBitFlag.of in getQueueFlag, read as stored with no inversion.
     */
    public static final OptionArgument<Boolean> HIDE_MY_PROFILE = new OptionArgument<Boolean>(new class_2960("pelbebex", "hide_my_profile"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }
        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> HIDE_OPPONENT_PROFILE = new OptionArgument<Boolean>(new class_2960("pelbebex", "hide_opponent_profile"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }
        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };
    /**
     * Integer option with default 20, stored as the text 20.
     */
    public static final OptionArgument<Integer> WORLD_MAX_SAVE = new OptionArgument<Integer>(new class_2960("pelbebex", "world_max_save"), 20) {
        @Override
        public Integer valueFromString(String s) {
            return Integer.parseInt(s);
        }
        @Override
        public String valueToString(Integer integer) {
            return String.valueOf(integer);
        }
    };

    public static final OptionArgument<Boolean> ENABLE_DISCORD_RPC = new OptionArgument<Boolean>(new class_2960("pelbebex", "enable_discord_rpc"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    /**
     * Booleans are written with String.valueOf, so any non-null value becomes true or false and
     * parses back to itself.
     */
    public static final OptionArgument<Boolean> HIDE_ELO_SCORE = new OptionArgument<Boolean>(new class_2960("pelbebex","hide_elo_score"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> HIDE_OPPONENT_ADVANCEMENT = new OptionArgument<Boolean>(new class_2960("pelbebex", "hide_opponent_advancement"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static final OptionArgument<Boolean> SHOW_HUD_STATUS_ICON = new OptionArgument<Boolean>(new class_2960("pelbebex", "show_hud_status_icon"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };
    public static final OptionArgument<Boolean> PRE_GENERATE_ALL_DIM = new OptionArgument<Boolean>(new class_2960("pelbebex", "pre_generate_all_dim"), false) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };
    public static final OptionArgument<Boolean> NOTIFICATION_BACKGROUND_CHAT = new OptionArgument<Boolean>(new class_2960("pelbebex", "notify_background_chat"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };
    /**
     * Stored by constant name and read back with QueueType.valueOf. valueOf is exact and
     * case-sensitive and throws IllegalArgumentException for a name no constant has, for example
     * after a rename. The default is BALANCE.
     */
    public static final OptionArgument<QueueType> MATCH_QUEUE_TYPE = new OptionArgument<QueueType>(new class_2960("pelbebex", "match_queue_type"), QueueType.BALANCE) {
        @Override
        public QueueType valueFromString(String s) {
            return QueueType.valueOf(s);
        }

        @Override
        public String valueToString(QueueType queueType) {
            return queueType.name();
        }
    };
    public static final OptionArgument<Boolean> ENABLE_STANDARD_SETTINGS_RESET = new OptionArgument<Boolean>(new class_2960("pelbebex", "enable_standard_settings"), true) {
        @Override
        public Boolean valueFromString(String s) {
            return Objects.equals(s, "true");
        }

        @Override
        public String valueToString(Boolean aBoolean) {
            return String.valueOf(aBoolean);
        }
    };

    public static EasyBitFlag getQueueFlag() {
        // The third argument inverts MATCH_LIVE_CHAT_AVAILABLE. For example, with chat filter on,
        // profile hiding off and live chat available, the call receives true, false, false.
        EasyBitFlag flag = EasyBitFlag.of(SpeedRunOption.getOption(FILTER_CHAT), SpeedRunOption.getOption(HIDE_MY_PROFILE), !SpeedRunOption.getOption(MATCH_LIVE_CHAT_AVAILABLE));
        // The selected queue type then calls updateFlag on the same flag object before it is
        // returned. The explicit type witness fixes getOption's result to QueueType so that
        // updateFlag can be called on it.
        SpeedRunOption.<QueueType>getOption(MATCH_QUEUE_TYPE).updateFlag(flag);
        return flag;
    }
}
