// Stand-in for Minecraft 1.16.1's CommandManager (class_2170): runs command lines through its dispatcher
// ((G) recalled name field_9246); no connection, so the command tree goes nowhere. It registers the game's commands
// that a player needs in a match, at the game's permission level 2, in their plain forms: give <targets> <item>
// [<count>], replaceitem entity <targets> armor.head|armor.chest|armor.legs|armor.feet <item> [<count>],
// experience add <targets> <amount> levels, time set day|noon|night|midnight|<time>, advancement grant <targets> only
// <advancement>, kill [<targets>], tp <targets> <x> <y> <z> and execute in <dimension> run <command>. Targets are @s,
// @p, @a or a player's name; coordinates may be relative (~). What give, replaceitem and experience change is sent
// to the player's client at once.
package net.minecraft;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class class_2170 {
    private final CommandDispatcher<class_2168> field_9246 = new CommandDispatcher<>();

    static {
        // As the game's bootstrap does before a server starts: the items are registered (by loading Items).
        class_1802.field_8620.method_8389();
    }

    public class_2170() {
        ArgumentType<String> word = class_2170::word;
        // None of these commands sends feedback text to the source, which the game's own commands
        // do when they succeed.
        this.field_9246.register(method_9247("give").requires(source -> source.method_9259(2)).then(method_9244("targets", word)
                .then(method_9244("item", word).executes(context -> give(context, 1))
                        .then(method_9244("count", word).executes(context -> give(context, number(context, "count")))))));
        this.field_9246.register(method_9247("replaceitem").requires(source -> source.method_9259(2)).then(method_9247("entity").then(method_9244("targets", word)
                .then(method_9244("slot", word).then(method_9244("item", word).executes(context -> replaceItem(context, 1))
                        .then(method_9244("count", word).executes(context -> replaceItem(context, number(context, "count")))))))));
        this.field_9246.register(method_9247("experience").requires(source -> source.method_9259(2)).then(method_9247("add").then(method_9244("targets", word)
                .then(method_9244("amount", word).then(method_9247("levels").executes(class_2170::addLevels))))));
        LiteralArgumentBuilder<class_2168> set = method_9247("set");
        String[] times = {"day", "1000", "noon", "6000", "night", "13000", "midnight", "18000"};
        for (int i = 0; i < times.length; i += 2) {
            int time = Integer.parseInt(times[i + 1]);
            set.then(method_9247(times[i]).executes(context -> setTime(context.getSource(), time)));
        }
        this.field_9246.register(method_9247("time").requires(source -> source.method_9259(2))
                .then(set.then(method_9244("time", word).executes(context -> setTime(context.getSource(), ticks(context.getArgument("time", String.class)))))));
        this.field_9246.register(method_9247("advancement").requires(source -> source.method_9259(2)).then(method_9247("grant")
                .then(method_9244("targets", word).then(method_9247("only").then(method_9244("advancement", word).executes(class_2170::grant))))));
        this.field_9246.register(method_9247("kill").requires(source -> source.method_9259(2)).executes(context -> kill(targets(context.getSource(), "@s")))
                .then(method_9244("targets", word).executes(context -> kill(targets(context.getSource(), context.getArgument("targets", String.class))))));
        Command<class_2168> teleport = context -> teleport(context, context.getArgument("location", String[].class));
        this.field_9246.register(method_9247("tp").requires(source -> source.method_9259(2))
                .then(method_9244("targets", word).then(method_9244("location", (ArgumentType<String[]>) reader -> new String[]{word(reader), space(reader), space(reader)}).executes(teleport))));
        this.field_9246.register(method_9247("execute").requires(source -> source.method_9259(2)).then(method_9247("in").then(method_9244("dimension", word)
                .then(method_9247("run").then(method_9244("command", class_2170::rest).executes(context -> this.field_9246.execute(context.getArgument("command", String.class),
                        context.getSource().method_9227(dimension(context.getSource(), context.getArgument("dimension", String.class))))))))));
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public void method_9241(class_3222 player) {
    }

    public int method_9249(class_2168 source, String command) {
        try {
            // A syntax error only yields 0 here, while the game's CommandManager also sends the
            // error message to the source.
            return this.field_9246.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    private static String word(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw new CommandSyntaxException("Expected a value at " + start);
        return reader.getString().substring(start, reader.getCursor());
    }

    private static String space(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace at " + reader.getCursor());
        reader.skip();
        return word(reader);
    }

    private static String rest(StringReader reader) {
        String rest = reader.getString().substring(reader.getCursor());
        reader.setCursor(reader.getString().length());
        return rest;
    }

    private static int number(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        try {
            return Integer.parseInt(context.getArgument(name, String.class));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer: " + context.getArgument(name, String.class));
        }
    }

    /** A time in ticks, or with the unit d (24000 ticks), s (20 ticks) or t. */
    private static int ticks(String time) throws CommandSyntaxException {
        int unit = time.endsWith("d") ? 24000 : time.endsWith("s") ? 20 : 1;
        try {
            return (int) (Float.parseFloat(unit > 1 || time.endsWith("t") ? time.substring(0, time.length() - 1) : time) * unit);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid time: " + time);
        }
    }

    private static List<class_3222> targets(class_2168 source, String selector) throws CommandSyntaxException {
        List<class_3222> players = new ArrayList<>();
        List<class_3222> all = source.method_9211().method_3760().method_14571();
        if (selector.equals("@s")) {
            players.add(source.method_9207());
        } else if (selector.equals("@a")) {
            players.addAll(all);
        } else if (selector.equals("@p")) {
            class_243 at = source.method_9222();
            all.stream().filter(player -> player.field_6002 == source.method_9225()).min(Comparator.comparingDouble(player -> Math.pow(player.method_23317() - at.field_1352, 2)
                    + Math.pow(player.method_23318() - at.field_1351, 2) + Math.pow(player.method_23321() - at.field_1350, 2))).ifPresent(players::add);
        } else {
            // A name is matched case-sensitively here, while the game's player lookup by name
            // ignores case.
            for (class_3222 player : all) if (player.method_7334().getName().equals(selector)) players.add(player);
        }
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }

    private static class_1792 item(CommandContext<class_2168> context) throws CommandSyntaxException {
        String id = context.getArgument("item", String.class);
        class_1792 item = class_2378.field_11142.method_10223(new class_2960(id));
        if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    /** Changes each target player, then sends the change to the player's client at once. */
    private static int changeEach(CommandContext<class_2168> context, Consumer<class_3222> change) throws CommandSyntaxException {
        List<class_3222> players = targets(context.getSource(), context.getArgument("targets", String.class));
        for (class_3222 player : players) {
            change.accept(player);
            player.syncClientPlayer();
        }
        return players.size();
    }

    private static int give(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
        class_1792 item = item(context);
        return changeEach(context, player -> player.field_7514.method_7394(new class_1799(item, count)));
    }

    /** The armour slots, in the inventory's order (feet first). */
    private static int replaceItem(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
        String slot = context.getArgument("slot", String.class);
        int index = Arrays.asList("armor.feet", "armor.legs", "armor.chest", "armor.head").indexOf(slot);
        if (index < 0) throw new CommandSyntaxException("Unknown slot '" + slot + "'");
        class_1792 item = item(context);
        return changeEach(context, player -> player.field_7514.field_7548.set(index, new class_1799(item, count)));
    }

    private static int addLevels(CommandContext<class_2168> context) throws CommandSyntaxException {
        int amount = number(context, "amount");
        return changeEach(context, player -> player.field_7520 = Math.max(0, player.field_7520 + amount));
    }

    private static int setTime(class_2168 source, int time) {
        for (class_3218 world : source.method_9211().method_3738()) world.method_29199(time);
        return time % 24000;
    }

    private static int grant(CommandContext<class_2168> context) throws CommandSyntaxException {
        String id = context.getArgument("advancement", String.class);
        class_161 advancement = context.getSource().method_9211().method_3851().method_12896(new class_2960(id));
        if (advancement == null) throw new CommandSyntaxException("Unknown advancement: " + id);
        int granted = 0;
        for (class_3222 player : targets(context.getSource(), context.getArgument("targets", String.class))) {
            for (String criterion : advancement.method_682()) {
                if (player.method_14236().method_12878(advancement, criterion)) granted++;
            }
        }
        if (granted == 0) throw new CommandSyntaxException("Couldn't grant advancement " + id + ": it is done already");
        return granted;
    }

    private static int kill(List<class_3222> players) {
        for (class_3222 player : players) player.method_5768();
        return players.size();
    }

    private static int teleport(CommandContext<class_2168> context, String[] location) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_243 origin = source.method_9222();
        double[] position = {origin.field_1352, origin.field_1351, origin.field_1350};
        for (int i = 0; i < 3; i++) {
            boolean relative = location[i].startsWith("~");
            String number = relative ? location[i].substring(1) : location[i];
            try {
                position[i] = (relative ? position[i] : 0) + (number.isEmpty() ? 0 : Double.parseDouble(number));
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid position: " + location[i]);
            }
        }
        List<class_3222> players = targets(source, context.getArgument("targets", String.class));
        for (class_3222 player : players) player.method_14251(source.method_9225(), position[0], position[1], position[2], player.field_6031, player.field_5965);
        return players.size();
    }

    private static class_3218 dimension(class_2168 source, String id) throws CommandSyntaxException {
        for (class_3218 world : source.method_9211().method_3738()) {
            if (world.method_27983().method_29177().equals(new class_2960(id))) return world;
        }
        throw new CommandSyntaxException("Unknown dimension '" + id + "'");
    }
}
