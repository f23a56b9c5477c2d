/*
 * Adds three constants to an enum before the game loads, using ClassTinkerers enum builders. run
 * fetches Fabric's mapping resolver and passes it to spectateInit, which turns intermediary names
 * into the names used at run time. Each constant gets a translatable text, a chat command string
 * and an item stack.
 */
package com.pelbebex.client;

import com.chocohead.mm.api.ClassTinkerers;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2588;

/**
 * ゲームモード選択画面のEnumに観戦用の項目を追加する。
 * Enumを追加するには、minecraftの読み込みよりも前に実行しなければいけない。
 */
public class EarlyRiser implements Runnable {

    @Override
    public void run() {
        MappingResolver remapper = FabricLoader.getInstance().getMappingResolver();

        spectateInit(remapper);
    }

    /**
     * The values come from suppliers, so no Minecraft object is built inside this method. Each
     * supplier returns its values in the order of the descriptor list: text, String, item stack.
     */
    private static void spectateInit(MappingResolver remapper) {
        String gameModeClassName = remapper.mapClassName("intermediary", "net.minecraft.class_5289$class_5290");
        // The argument types are written as L<mapped name>; descriptors, so they follow the naming
        // the game is running under.
        String textDescriptor = "L" + remapper.mapClassName("intermediary", "net.minecraft.class_2561") + ";";
        String itemStackDescriptor = "L" + remapper.mapClassName("intermediary", "net.minecraft.class_1799") + ";";
        ClassTinkerers.enumBuilder(gameModeClassName, textDescriptor, "Ljava.lang.String;", itemStackDescriptor)
                .addEnum("MATCH_PLAYERS", () -> new Object[]{new class_2588("projectelo.text.match.match_players"), "/matchspectate players", new class_1799(class_1802.field_8575)})
                .build();
        // Each constant gets its own builder. All three target the same enum with the same three
        // argument types.
        ClassTinkerers.enumBuilder(gameModeClassName, textDescriptor, "Ljava.lang.String;", itemStackDescriptor)
                .addEnum("MATCH_TIMELINES", () -> new Object[]{new class_2588("projectelo.title.match_timelines"), "/matchspectate timelines", new class_1799(class_1802.field_8204)})
                .build();
        ClassTinkerers.enumBuilder(gameModeClassName, textDescriptor, "Ljava.lang.String;", itemStackDescriptor)
                .addEnum("MATCH_SPLITS_COMPARE", () -> new Object[]{new class_2588("projectelo.title.match_splits_compare"), "/matchspectate split_compare", new class_1799(class_1802.field_8143)})
                .build();
    }

}
