/*
 * Draws a scalable, movable in-match overlay with a title, the match name, and one opponent's
 * head, nickname and current split status, switching opponent every 3 seconds. Position options
 * are fractions of the screen, and each axis picks its own anchor side, so an overlay in the right
 * or bottom half grows leftward or upward from that point. getDrawPosition turns an anchor, an
 * offset inside the block and an element size into a top-left corner, and drawGuiText and
 * drawOpponentText place every element through it.
 */
package com.pelbebex.client.gui;

import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.gui.screen.LiveMatchGuiEditScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class LiveMatchHud {

    static final class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");
    /**
     * Created lazily by getInstance and reused on later calls.
     */
    private static LiveMatchHud instance = null;
    /**
     * Offset from the anchor to the status row; the bottom-aligned formula also subtracts it so
     * the whole block sits above the anchor.
     */
    private static final int TOTAL_HEIGHT = 32;

    public static LiveMatchHud getInstance() {
        if (instance == null)
            instance = new LiveMatchHud();
        return instance;
    }

    public void render(OnlineMatch onlineMatch, class_4587 matrixStack) {
        if (!SpeedRunOption.getOption(EloOptions.TOGGLE_INFO_GUI)) return;

        class_327 textRenderer = class_310.method_1551().field_1772;
        List<OnlinePlayer> playerList = SpeedRunOption.getOption(EloOptions.SHOW_MY_PROGRESS)
                ? onlineMatch.getPlayersExcludeSpectator()
                : onlineMatch.getPlayersExcludeSpectator().stream().filter(playerInfo -> !playerInfo.isMe()).collect(Collectors.toList());
        // The edit-screen sample match is drawn even with no players or with a result; real
        // matches are hidden in either case.
        if (onlineMatch != LiveMatchGuiEditScreen.SAMPLE_MATCH &&
                (playerList.size() == 0 || onlineMatch.getResult() != null))
            return;

        // Cycle through the players every 3 seconds
        int playerIndex = (int) ((System.currentTimeMillis() / 3000) % playerList.size());
        float guiScale = SpeedRunOption.getOption(EloOptions.INFO_GUI_SCALE);

        // With 3 players at 7500 ms, 7500 / 3000 = 2 and 2 % 3 picks index 2.
        OnlinePlayer targetPlayer = playerList.get(playerIndex);
        // Divided by guiScale because the matrix is scaled afterwards: width 800, scale 2 and X
        // 0.75 give 300, which lands at 600 on screen.
        class_3545<Integer, Integer> guiPosition = new class_3545<>((int) (class_310.method_1551().method_22683().method_4486() / guiScale * SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X)),
                (int) (class_310.method_1551().method_22683().method_4502() / guiScale * SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y)));
        // An anchor at or past the middle of an axis aligns elements to the right or bottom on
        // that axis.
        class_3545<Boolean, Boolean> guiAlign = new class_3545<>(
                SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_X) >= 0.5f,
                SpeedRunOption.getOption(EloOptions.INFO_GUI_POSITION_Y) >= 0.5f
        );

        RenderSystem.pushMatrix();
        RenderSystem.scalef(guiScale, guiScale, 1F);

        drawGuiText(matrixStack, textRenderer, new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067),
                guiPosition.method_15442(), guiPosition.method_15441(), 0, guiAlign);
        drawGuiText(matrixStack, textRenderer, onlineMatch.getDisplayName(),
                guiPosition.method_15442(), guiPosition.method_15441(), 10, guiAlign);

        drawOpponentText(onlineMatch, targetPlayer, matrixStack, textRenderer, guiPosition.method_15442(), guiPosition.method_15441(), guiAlign);

        RenderSystem.popMatrix();
    }

    private void drawOpponentText(OnlineMatch currentMatch, OnlinePlayer targetPlayer, class_4587 matrixStack, class_327 textRenderer, float x, float y, class_3545<Boolean, Boolean> alignPair) {
        int nicknameWidth = BasePlayer.getNicknameWidth(targetPlayer);
        {
            // A width of 10 + nickname covers the 8 px head, a gap and the name, so when right
            // aligned the head sits left of the name and the name ends at the anchor.
            class_3545<Float, Float> headPosition = getDrawPosition(x, y, 0, TOTAL_HEIGHT - textRenderer.field_2000, 10+nicknameWidth, textRenderer.field_2000, alignPair);
            RenderUtils.renderPlayerHead(targetPlayer.getDisplayUUID(), matrixStack, headPosition.method_15442().intValue(), headPosition.method_15441().intValue(), 8, 8);
        }

        {
            // Left aligned, the name starts 10 px after the head; right aligned, it ends at the
            // anchor because the head is already placed further left.
            int nicknameOffset = (alignPair.method_15442() ? 0 : 10);
            class_3545<Float, Float> nicknamePosition = getDrawPosition(x, y, nicknameOffset, TOTAL_HEIGHT - textRenderer.field_2000, nicknameWidth, textRenderer.field_2000, alignPair);
            BasePlayer.renderNickname(matrixStack, nicknamePosition.method_15442().intValue(), nicknamePosition.method_15441().intValue(), targetPlayer);
        }

        MatchSplit currentSplit = currentMatch.getPlayLog(targetPlayer).getLastSplit();
        // Locale.ROOT keeps the translation key stable under locales with unusual case rules.
        class_2561 statusText = new class_2588("projectelo.player.status." + currentSplit.name().toLowerCase(Locale.ROOT)).method_27695(class_124.field_1080, class_124.field_1056);

        {
            // The width reserves 11 px for the icon, so when right aligned the icon lands just
            // left of text that ends at the anchor.
            class_3545<Float, Float> position = getDrawPosition(x, y, 0, TOTAL_HEIGHT, textRenderer.method_27525(statusText) + 11, 8, alignPair);
            boolean displayIcon = false;
            // Only splits whose U is above -1 get an icon, and only when the status icon option is
            // on.
            if (currentSplit.getU() > -1 && SpeedRunOption.getOption(EloOptions.SHOW_HUD_STATUS_ICON)) {
                class_310.method_1551().method_1531().method_22813(STRUCTURE_ICONS);
                // Push and pop keep the half-pixel nudge (up when bottom aligned, down otherwise)
                // limited to the icon draw.
                matrixStack.method_22903();
                matrixStack.method_22904(0, alignPair.method_15441() ? -0.5f : 0.5f, 0);
                class_332.method_25293(matrixStack, position.method_15442().intValue(), position.method_15441().intValue(), 8, 8, currentSplit.getU(), currentSplit.getV(), 16, 16, 64, 64);
                matrixStack.method_22909();
                displayIcon = true;
            }
            drawGuiText(matrixStack, textRenderer, statusText,
                    x + (alignPair.method_15442() || !displayIcon ? 0 : 11), y, TOTAL_HEIGHT + 1, alignPair);
        }
    }

    private void drawGuiText(class_4587 matrixStack, class_327 textRenderer, class_2561 text, float x, float y, float advanceY, class_3545<Boolean, Boolean> alignPair) {
        float textWidth = textRenderer.method_27525(text);
        class_3545<Float, Float> position = getDrawPosition(x, y, 0, advanceY, textWidth, textRenderer.field_2000, alignPair);
        textRenderer.method_27517(matrixStack, text,
                position.method_15442(), position.method_15441(), 0xFFFFFF);
    }

    // Right/bottom alignment anchors the element on the opposite side of the given position
    private class_3545<Float, Float> getDrawPosition(float x, float y, float advanceX, float advanceY, float width, float height, class_3545<Boolean, Boolean> alignPair) {
        // Example, bottom aligned with height 9 and advanceY 0, gives y - 41, while the status row
        // (advanceY 32, height 8) gives y - 8, so rows keep their order above the anchor.
        return new class_3545<>(x - (alignPair.method_15442() ? (width + advanceX) : -advanceX), y + (alignPair.method_15441() ? -(height - advanceY + TOTAL_HEIGHT) : advanceY));
    }

}
