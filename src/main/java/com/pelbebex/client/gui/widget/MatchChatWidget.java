package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.lwjgl.glfw.GLFW;

/**
 * The match chat outside the game: an input line with the recent messages above it. The history
 * is shared by every widget and is cleared from the socket thread.
 */
public class MatchChatWidget extends class_342 {

    private static final int MAX_HISTORY = 100;
    private static final int VISIBLE_LINES = 8;
    private static final long WRITING_SIGNAL_INTERVAL = 2000L;
    private static final long WRITING_SHOWN_TIME = 3000L;
    /**
     * A copy-on-write list, so render can copy it without the lock.
     */
    private static final List<class_2561> CHAT_HISTORY = new CopyOnWriteArrayList<>();

    /**
     * Time another player was last reported typing ("p$writing").
     */
    public static volatile long LATEST_CHAT_UPDATE = 0L;

    /**
     * The unsent draft, shared with the vanilla chat screen. CHAT_CONTEXT_WIDGET says it was
     * typed here, so the chat screen takes it over when it opens empty.
     */
    public static String CHAT_CONTEXT = "";
    public static boolean CHAT_CONTEXT_WIDGET = false;

    private final class_327 textRenderer;
    private long lastWritingSignal = 0L;

    public MatchChatWidget(class_327 textRenderer, int x, int y, int width, class_437 screen) {
        super(textRenderer, x, y, width, 14, class_2585.field_24366);
        this.textRenderer = textRenderer;
        this.method_1880(256);
        // The draft is restored before the responder is attached, so the responder never sees the
        // restore and nothing is signalled.
        this.method_1852(CHAT_CONTEXT);
        // Others are told, at most every 2 seconds, that this player is typing.
        this.method_1863(text -> {
            CHAT_CONTEXT = text;
            CHAT_CONTEXT_WIDGET = true;
            long now = System.currentTimeMillis();
            // Strictly more than 2000 ms must pass between signals. Clearing the field sends
            // nothing. The time is kept per widget.
            if (!text.isEmpty() && now - this.lastWritingSignal > WRITING_SIGNAL_INTERVAL) {
                this.lastWritingSignal = now;
                SocketInstance.getInstance().emit("p$writing");
            }
        });
    }

    /**
     * inGameChat also puts the line into the in-game chat while a world is loaded; the local
     * player's own echo passes false there, since the game prints its chat itself.
     */
    public static void addPlayerChat(OnlinePlayer player, String message, boolean inGameChat) {
        addSystemChat(new class_2585("<" + player.getNickname() + "> " + message), inGameChat);
    }

    public static void addSystemChat(class_2561 text, boolean inGameChat) {
        // The add and the trim happen under one lock, so concurrent adds cannot grow the history
        // past 100.
        synchronized (CHAT_HISTORY) {
            CHAT_HISTORY.add(text);
            if (CHAT_HISTORY.size() > MAX_HISTORY) CHAT_HISTORY.remove(0);
        }
        class_310 client = class_310.method_1551();
        if (inGameChat && client.field_1687 != null) client.field_1705.method_1743().method_1812(text);
    }

    public static void clearChat() {
        synchronized (CHAT_HISTORY) {
            CHAT_HISTORY.clear();
        }
    }

    /**
     * Enter sends a non-blank message to the match and shows it here.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            String message = this.method_1882().trim();
            if (!message.isEmpty()) {
                SocketInstance.getInstance().emit("p$chat", message);
                addPlayerChat(PelbeBexClient.LOCAL_PLAYER, message, false);
                this.method_1852("");
                CHAT_CONTEXT = "";
                CHAT_CONTEXT_WIDGET = false;
            }
            // Enter is consumed even when the message is blank, so it never reaches the screen.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (!this.field_22764) return;

        // The newest lines, wrapped to the field width, stacked upwards from the field.
        List<class_2561> history = Lists.newArrayList(CHAT_HISTORY);
        List<class_5348> lines = Lists.newArrayList();
        // Whole messages are taken from newest to oldest until at least 8 lines exist. One long
        // message can go over 8.
        for (int i = history.size() - 1; i >= 0 && lines.size() < VISIBLE_LINES; i--) {
            lines.addAll(0, this.textRenderer.method_1728(history.get(i), this.field_22758 - 2));
        }
        int y = this.field_22761 - 2;
        // Only the bottom 8 lines are drawn, so an older wrapped message may be cut at the top.
        for (int i = lines.size() - 1; i >= 0 && i >= lines.size() - VISIBLE_LINES; i--) {
            y -= 10;
            // Each line is 10 px above the previous one. Its background spans y − 1 to y + 9
            // behind the text, with 0x80 alpha.
            method_25294(matrices, this.field_22760 - 1, y - 1, this.field_22760 + this.field_22758 + 1, y + 9, 0x80000000);
            this.textRenderer.method_27517(matrices, lines.get(i), this.field_22760 + 1, y, 0xFFFFFF);
        }

        // 3000 ms is longer than the 2000 ms signal interval, so steady typing elsewhere keeps the
        // dots shown without gaps.
        if (System.currentTimeMillis() - LATEST_CHAT_UPDATE < WRITING_SHOWN_TIME) {
            this.textRenderer.method_1720(matrices, "...", this.field_22760 + this.field_22758 + 4, this.field_22761 + 3, 0xA0A0A0);
        }
    }
}
