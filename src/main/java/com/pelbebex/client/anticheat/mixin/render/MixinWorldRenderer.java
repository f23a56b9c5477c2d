/*
 * Lets class_761 thin its entity list during render, and lets BlockBreakingStack empty its
 * breaking maps. onReload stamps AntiCheatConfig.CHANGE_RD_TIME, and onRenderStart stores the
 * camera for the frame. The getEntities redirect then uses both: while isNeedCulling holds and the
 * camera entity is a class_1657, it returns only the entities that pass isTargetCulling.
 * clientCamera starts as null and is set only by onRenderStart, so the redirect depends on that
 * hook running first in the same render call.
 */
package com.pelbebex.client.anticheat.mixin.render;

import com.google.common.collect.Lists;
import com.pelbebex.client.anticheat.AntiCheatConfig;
import com.pelbebex.client.anticheat.replay.render.BlockBreakingStack;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.SortedSet;
import java.util.stream.Collectors;

import net.minecraft.class_1159;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3191;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class MixinWorldRenderer implements BlockBreakingStack {

    @Shadow private class_638 field_4085;
    @Shadow @Final private Int2ObjectMap<class_3191> field_4058;
    @Shadow @Final private Long2ObjectMap<SortedSet<class_3191>> field_20950;

    @Shadow
    protected abstract int method_3246();

    @Unique
    private class_4184 clientCamera = null;

    @Inject(method = "reload", at = @At("HEAD"))
    public void onReload(CallbackInfo ci) {
        AntiCheatConfig.CHANGE_RD_TIME = System.currentTimeMillis();
    }

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderStart(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f, CallbackInfo ci) {
        clientCamera = camera;
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;getEntities()Ljava/lang/Iterable;"))
    public Iterable<class_1297> onGetEntities(class_638 instance) {
        if (this.isNeedCulling() && clientCamera.method_19331() instanceof class_1657) {
            // The iterable is copied into a list and filtered into a fresh list, so the returned
            // collection is separate from what method_18112 gave.
            return Lists.newArrayList(instance.method_18112()).stream().filter(this::isTargetCulling).collect(Collectors.toList());
        }
        return instance.method_18112();
    }

    @Unique
    private boolean isTargetCulling(class_1297 entity) {
        boolean isCanSee = ((class_1657) clientCamera.method_19331()).method_6057(entity);
        double distance = entity.method_5739(clientCamera.method_19331());
        // An entity is kept if it can be seen or if it is closer than 18 by method_5739. For
        // example, an unseen entity at 20 is dropped, while an unseen one at 10 stays.
        boolean distanceInner = distance < 18;

        return isCanSee || distanceInner;
    }

    @Unique
    private boolean isNeedCulling() {
        // For 1500 ms after CHANGE_POSE_TIME, culling is always on. This test comes before the
        // reload window, so it wins even long after a reload.
        if (AntiCheatConfig.CHANGE_POSE_TIME + 1500 > System.currentTimeMillis()) return true;
        // More than 3000 ms after the last reload, culling is off. Within that window, the chunk
        // ratio below decides.
        if (AntiCheatConfig.CHANGE_RD_TIME + 3000 < System.currentTimeMillis()) return false;

        // cull while only a small share of the loaded chunks has been rendered
        double maxChunks = field_4085.method_2935().method_20182();
        float chunkCount = method_3246();
        // With maxChunks 1000 and 40 from method_3246, the ratio is 0.04, which is below 0.05, so
        // culling stays on; 60 gives 0.06 and turns it off. A maxChunks of zero yields infinity or
        // NaN, and the comparison is then false.
        double chunkLoad = chunkCount / maxChunks;

        return chunkLoad < 0.05f;
    }

    @Override
    public void ranked$clearAllBreakingInfo() {
        // Both shadowed maps are cleared in one call, so callers going through BlockBreakingStack
        // need no access to field_4058 or field_20950.
        this.field_4058.clear();
        this.field_20950.clear();
    }
}
