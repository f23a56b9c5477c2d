/*
 * Loads player skins in the background and caches them by uuid string; it also registers textures
 * and reads images from URLs. getPlayerSkin answers from PLAYER_SKIN_MAP when it can. Otherwise it
 * marks the uuid in LOADING_PLAYER_UUID, hands loadPlayerSkin to a five-thread pool and returns
 * the class_1068.method_4649() identifier meanwhile. loadPlayerSkin fetches the profile off-thread
 * and then queues texture registration on the render thread, whose callback stores the final
 * identifier and slim flag that isPlayerSlim also reads.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.PlayerTier;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1068;
import net.minecraft.class_1071;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class TextureUtils {

    private static final ExecutorService SKIN_LOADER = Executors.newFixedThreadPool(5);

    /**
     * Each value holds the skin identifier together with whether the skin's "model" metadata
     * equals "slim".
     */
    private static final ConcurrentHashMap<String, class_3545<class_2960, Boolean>> PLAYER_SKIN_MAP = new ConcurrentHashMap<>();

    /**
     * uuids whose load has been submitted but has not finished; each is removed once
     * loadPlayerSkin returns, whether or not the load succeeded.
     */
    private static final Set<String> LOADING_PLAYER_UUID = Sets.newConcurrentHashSet();

    private static void loadPlayerSkin(String uuid) {
        // Putting the placeholder in first makes later getPlayerSkin calls find the key and stop
        // resubmitting; if the load fails, this placeholder entry stays, so that uuid is not
        // retried.
        PLAYER_SKIN_MAP.putIfAbsent(uuid, new class_3545<>(class_1068.method_4649(), false));

        try {
            MinecraftSessionService sessionService = class_310.method_1551().method_1495();
            class_1071 skinProvider = class_310.method_1551().method_1582();
            // insert dashes into an undashed uuid string
            GameProfile profile = sessionService.fillProfileProperties(new GameProfile(UUID.fromString(uuid.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5")), null), false);

            if (profile != null) {
                Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> profileTextures = skinProvider.method_4654(profile);

                if (profileTextures != null && profileTextures.get(MinecraftProfileTexture.Type.SKIN) != null) {
                    // The callback overwrites the placeholder entry, so getPlayerSkin switches to
                    // the real skin on a later frame.
                    RenderSystem.recordRenderCall(() -> {
                        try {
                            skinProvider.method_4651(
                                    profileTextures.get(MinecraftProfileTexture.Type.SKIN),
                                    MinecraftProfileTexture.Type.SKIN,
                                    (type, identifier, texture) -> {
                                        String model = texture.getMetadata("model");
                                        PLAYER_SKIN_MAP.put(uuid, new class_3545<>(identifier, Objects.equals(model, "slim")));
                                    }
                            );
                        } catch (Exception e) {
                            PelbeBexClient.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
                        }
                    });
                }
            }
        } catch (Exception e) {
            PelbeBexClient.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
        }
    }

    public static class_2960 getPlayerSkin(String uuid) {
        // The map is checked before the loading set, so once loadPlayerSkin has run its first line
        // the uuid is answered from the map, whether the entry is the placeholder or the final
        // skin.
        if (PLAYER_SKIN_MAP.containsKey(uuid)) return PLAYER_SKIN_MAP.get(uuid).method_15442();

        if (!LOADING_PLAYER_UUID.contains(uuid)) {
            LOADING_PLAYER_UUID.add(uuid);
            SKIN_LOADER.submit(() -> {
                loadPlayerSkin(uuid);
                LOADING_PLAYER_UUID.remove(uuid);
            });
        }

        return class_1068.method_4649();
    }

    public static boolean isPlayerSlim(String uuid) {
        // Unknown uuids and uuids still holding the placeholder both report false.
        return PLAYER_SKIN_MAP.getOrDefault(uuid, new class_3545<>(null, false)).method_15441();
    }

    /**
     * Any failure, from a malformed URL to unreadable image data, is printed and yields null, so
     * callers must check the result.
     */
    public static class_1011 getNativeImageFromUrlImage(String targetUrl) {
        try {
            URL url = new URL(targetUrl);
            URLConnection conn = url.openConnection();
            InputStream inputStream = conn.getInputStream();
            return class_1011.method_4310(class_1011.class_1012.field_4997, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void registerTextureSafe(class_2960 identifier, class_1044 texture) {
        registerTextureSafe(identifier, texture, () -> {});
    }

    /**
     * Registration goes through the client executor and then the render-call queue. callback runs
     * right after a registration that did not throw, and is skipped when it throws.
     */
    public static void registerTextureSafe(class_2960 identifier, class_1044 texture, Runnable callback) {
        class_310.method_1551().execute(() -> RenderSystem.recordRenderCall(() -> {
            try {
                class_310.method_1551().method_1531().method_4616(identifier, texture);
                callback.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    private static final class_2960 ACHIEVEMENT_FRAME = new class_2960("pelbebex", "textures/gui/achievement_frame.png");

    /**
     * Draws two 8x8 layers at x,y. The first is a yellow-tinted 13x13 cell at u=39 of the 104x13
     * PlayerTier.TIER_BADGE sheet, the fourth of eight 13-pixel cells. Over it goes the lower
     * 16x16 half of the 16x32 frame texture with a darker yellow tint.
     */
    public static void renderPhasePointIcon(class_4587 matrices, int x, int y) {
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.color3f(1.0F, 1.0F, 0.25F);
        class_310.method_1551().method_1531().method_22813(PlayerTier.TIER_BADGE);
        class_332.method_25293(matrices, x, y, 8, 8, 39.0F, 0.0F, 13, 13, 104, 13);
        RenderSystem.popMatrix();

        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.color3f(0.85F, 0.85F, 0.0F);
        class_310.method_1551().method_1531().method_22813(ACHIEVEMENT_FRAME);
        class_332.method_25293(matrices, x, y, 8, 8, 0.0F, 16.0F, 16, 16, 16, 32);
        RenderSystem.popMatrix();
        // Resets the tint to white so later draws are not colored.
        RenderSystem.color3f(1.0F, 1.0F, 1.0F);
    }

}
