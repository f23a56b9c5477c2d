/*
 * Common player model built from server data, plus static helpers that draw Elo and nickname text
 * on GUI screens. Identity is the UUID parsed from the stored string, so equals, hashCode and isMe
 * (a check against PelbeBexClient.LOCAL_PLAYER) ignore the nickname and the Elo values. Each
 * render helper returns the horizontal width it used. The width helpers reuse them by drawing at
 * (-100, -100) with a fresh matrix stack, so measuring also issues draw calls.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.EloOptions;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.jetbrains.annotations.Nullable;

public class BasePlayer {

    private final String uuid, nickname;
    private final int roleType;
    @Nullable
    private Integer eloRate;
    @Nullable
    private final Integer eloRank;

    protected BasePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank) {
        this.uuid = uuid;
        this.nickname = nickname;
        this.roleType = roleType;
        this.eloRate = eloRate;
        this.eloRank = eloRank;
    }

    @Override
    public String toString() {
        return PelbeBexClient.GSON.toJson(this, BasePlayer.class);
    }

    public UUID getUUID() {
        // Parses the stored string through UUIDUtils on every call; equals and hashCode both rely
        // on this value.
        return UUIDUtils.fromString(uuid);
    }

    public String getNickname() {
        return nickname;
    }

    @Nullable
    public Integer getEloRate() {
        return eloRate;
    }

    public void setEloRate(@Nullable Integer eloRate) {
        this.eloRate = eloRate;
    }

    @Nullable
    public Integer getEloRank() {
        return eloRank;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * Role 2 gives 4, role 3 gives 5, and every other role, including 0 and 1, gives 3.
     */
    public int getMaxAchievements() {
        int type = getRoleType();
        if (type == 2) return 4;
        if (type == 3) return 5;
        return 3;
    }

    public boolean isMe() {
        // With no local player set this returns false without comparing; otherwise equals decides,
        // so any subclass instance with the same UUID counts.
        if (PelbeBexClient.LOCAL_PLAYER == null) return false;
        return Objects.equals(this, PelbeBexClient.LOCAL_PLAYER);
    }

    /**
     * Players of any kind are equal when they share a UUID, and hash by it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BasePlayer) {
            // Compares through getUUID, which OnlinePlayer does not override, so a hidden online
            // player still matches its real UUID rather than its display UUID.
            return Objects.equals(this.getUUID(), ((BasePlayer) obj).getUUID());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.getUUID());
    }

    /**
     * A null rank gives empty text. Ranks 1, 2 and 3 each get their own class_124 value, then
     * bands cover up to 10, up to 25 and up to 50, with one value for the rest. For example, 17
     * gives "#17" with the band for 25 and below. Zero or negative ranks fall into the first band,
     * up to 10.
     */
    public static class_5250 getTextFromEloRank(Integer eloRank) {

        if (eloRank == null) return new class_2585("");
        class_5250 text = new class_2585("#" + eloRank);

        if (eloRank == 1) {
            text.method_27692(class_124.field_1054);
        } else if (eloRank == 2) {
            text.method_27692(class_124.field_1080);
        } else if (eloRank == 3) {
            text.method_27692(class_124.field_1065);
        } else if (eloRank <= 10) {
            text.method_27692(class_124.field_1075);
        } else if (eloRank <= 25) {
            text.method_27692(class_124.field_1060);
        } else if (eloRank <= 50) {
            text.method_27692(class_124.field_1078);
        } else {
            text.method_27692(class_124.field_1068);
        }

        return text;
    }

    public static class_5250 getTextFromEloRate(Integer eloRate) {

        PlayerTier tier = PlayerTier.fromScore(eloRate);
        // A null rate shows "???", and PlayerTier.fromScore(null) returns UNRATED, so UNRATED's
        // formatting is applied.
        class_5250 text = new class_2585(eloRate == null ? "???" : String.valueOf(eloRate));

        return text.method_27692(tier.getFormatting());
    }

    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank) {
        return renderEloText(matrixStack, x, y, eloRate, eloRank, false);
    }

    /**
     * Draws the tier badge at 8x8, then the text starting 10 pixels to the right, and returns 10
     * plus the text width. The bracketed score is added only when the rate is non-null and the
     * HIDE_ELO_SCORE option is not combined with an active online match. With colored set,
     * class_124.field_1054 is applied after the tier formatting. For example, rate 1234 and rank 7
     * give "Emerald I [1234] #7".
     */
    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank, boolean colored) {

        class_310 client = class_310.method_1551();
        RenderSystem.enableBlend();

        PlayerTier tier = PlayerTier.fromScore(eloRate);
        tier.renderBadge(matrixStack, x, y, 8, 8);
        
        int totalWidth = 10;
        class_5250 text = tier.getText();
        if (eloRate != null && !(SpeedRunOption.getOption(EloOptions.HIDE_ELO_SCORE) && PelbeBexClient.getOnlineMatch().isPresent())) {
            text = text.method_27693(" [").method_10852(colored ? getTextFromEloRate(eloRate).method_27692(class_124.field_1054) : getTextFromEloRate(eloRate)).method_27693("]");
        }
        if (eloRank != null) text = text.method_27693(" ").method_10852(getTextFromEloRank(eloRank));

        client.field_1772.method_27517(matrixStack, text, x + totalWidth, y, 0xFFFFFF);
        totalWidth += client.field_1772.method_27525(text);

        // Blend was enabled at the start for the badge and text, and is switched off before
        // returning.
        RenderSystem.disableBlend();
        return totalWidth;
    }

    public static int getEloTextWidth(Integer eloRate, Integer eloRank) {
        // Measures by drawing at (-100, -100) with a new matrix stack, so the returned width
        // matches the real render exactly.
        return renderEloText(new class_4587(), -100, -100, eloRate, eloRank);
    }

    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player) {
        return renderNickname(matrixStack, x, y, player, 0xFFFFFF);
    }

    /**
     * Spectators get an item icon and a color combined through method_27763; otherwise role 1, 2
     * or 3 picks an item icon. An icon reserves 10 pixels before the name, and with no icon the
     * name starts at x. roleType is read through getRoleType, so a hidden OnlinePlayer reports
     * role 0 and shows no role icon.
     */
    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player, int color) {

        int width = 0;

        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        // Icons are drawn at half scale, so their coordinates are doubled below to land back at
        // (x, y).
        RenderSystem.scalef(0.5f, 0.5f, 1.0f);

        if (player instanceof OnlinePlayer && ((OnlinePlayer) player).isSpectator()) {
            class_310.method_1551().method_1480().method_4010(new class_1799(class_1802.field_8449),x*2, y*2);
            color = class_5253.class_5254.method_27763(color,
                    class_5253.class_5254.method_27764(255, 0, 255, 255)
            );
            width = 10;

        } else {

            if (player.getRoleType() == 1) {
                class_1799 itemStack = new class_1799(class_1802.field_8387);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x*2, y*2);
                width = 10;
            }

            if (player.getRoleType() == 2) {
                class_1799 itemStack = new class_1799(class_1802.field_8403);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x*2, y*2);
                width = 10;
            }

            if (player.getRoleType() == 3) {
                class_1799 itemStack = new class_1799(class_1802.field_8377);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x*2, y*2);

                // Pulses between 0 and 1 over a 4 second cycle
                double timeDelta = Math.abs(System.currentTimeMillis() % 4000 - 2000) / 2000.0;
                // For example, at 1000 ms into the cycle timeDelta is 0.5, so the third component
                // is 27 + 200 = 227 and the fourth is 127.
                color = class_5253.class_5254.method_27763(color,
                        class_5253.class_5254.method_27764(255, 255, (int)(timeDelta*55.0) + 200, (int)(timeDelta*255.0))
                );
                width = 10;
            }

        }

        // The scale is undone before the nickname is drawn, so the name renders at full size while
        // the icon stays at half size.
        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();

        class_5250 text = new class_2585(player.getNickname());
        class_310.method_1551().field_1772.method_27517(matrixStack, text, x+width, y, color);
        width += class_310.method_1551().field_1772.method_27525(text);
        return width;
    }

    public static int getNicknameWidth(BasePlayer player) {
        return BasePlayer.renderNickname(new class_4587(), -100, -100, player);
    }

}
