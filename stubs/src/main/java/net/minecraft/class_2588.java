// Stand-in for Minecraft 1.16.1's TranslatableText (class_2588): translated from the lang files with
// %s and %N$s filled in; any other format specifier shows the raw translation, as in the game.
package net.minecraft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 extends class_2554 {
    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    public class_2588(String key) {
        this(key, new Object[0]);
    }

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String method_10851() {
        String translation = class_1074.translation(this.key);
        StringBuilder builder = new StringBuilder();
        Matcher matcher = ARG_FORMAT.matcher(translation);
        int last = 0;
        int next = 0;
        while (matcher.find(last)) {
            builder.append(translation, last, matcher.start());
            last = matcher.end();
            String conversion = matcher.group(2);
            if ("%".equals(conversion) && matcher.group(0).equals("%%")) {
                builder.append('%');
            } else if ("s".equals(conversion)) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index < 0 || index >= this.args.length) return translation;
                Object arg = this.args[index];
                builder.append(arg instanceof class_2561 ? ((class_2561) arg).getString() : String.valueOf(arg));
            } else {
                return translation;
            }
        }
        builder.append(translation.substring(last));
        return builder.toString();
    }

    public class_2588 method_11020() {
        return new class_2588(this.key, this.args);
    }

    @Override
    public class_5250 method_27662() {
        return this.method_11020();
    }
}
