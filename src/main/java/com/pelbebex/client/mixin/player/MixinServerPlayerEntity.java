/*
 * Adds match behaviour to the server-side player: start kits, one-time setup commands, inventory
 * and timeline reports over the socket, and armor tracking. The constructor hook applies ICARUS
 * and HALF_HEART. changeDimension records a portal position that playerTick later uses for the
 * blind-travel event. playerTick does the periodic work, and onDeath reports deaths. The setup and
 * blind flags are kept in persistent state taken from method_30002's world, so each fires once for
 * that world rather than once per player object.
 */
package com.pelbebex.client.mixin.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.InventoryParser;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.BlindState;
import com.pelbebex.client.world.CommandSetupState;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.include.com.google.common.collect.Lists;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    @Shadow public abstract void method_9203(class_2561 message, UUID sender);

    @Shadow @Final private class_3442 field_13966;

    @Shadow @Final public class_3225 field_13974;

    @Shadow @Final public MinecraftServer field_13995;

    @Shadow public abstract boolean method_26282();

    @Shadow private class_5321<class_1937> field_23191;

    @Shadow @Nullable private class_2338 field_23192;

    @Shadow protected abstract void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos);

    @Shadow public abstract void method_5859(double x, double y, double z);

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * The field is static, so one value is shared by every player instance; it stays null until
     * the first changeDimension call.
     */
    @Unique private static class_2338 lastPortalPos = null;
    /**
     * Countdown in ticks; while it is positive, inventory reports are skipped, and it is set to
     * 100 only when a changed inventory is sent.
     */
    @Unique private int inventoryUpdateTick = 0;
    /**
     * Holds the last inventory string that was emitted, so the same parse is never sent twice in a
     * row.
     */
    @Unique private String lastInventoryParse = "";

    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager, CallbackInfo ci) {
        PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            // Only players created while the match status reports playing get the kit and health
            // changes.
            if (!onlineMatch.getStatus().isPlaying()) {
                return;
            }

            if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.ICARUS)) {
                class_1799 elytra = new class_1799(class_1802.field_8833);
                elytra.method_7948().method_10556("Unbreakable", true);
                // The elytra goes into index 2 of field_7548, and the Unbreakable tag set just
                // above keeps it from wearing out.
                this.field_7514.field_7548.set(2, elytra);

                class_1799 fireworks = new class_1799(class_1802.field_8639, 64);
                // Writes Flight 3 into the Fireworks sub-tag; the stack of 64 then replaces index
                // 0 of field_7547.
                fireworks.method_7911("Fireworks").method_10569("Flight", 3);
                this.field_7514.field_7547.set(0, fireworks);
            }

            if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.HALF_HEART)) {
                // Sets current health to 1 and the max-health attribute's base to 1.0, so the
                // player starts at and is capped at half a heart; requireNonNull throws if the
                // attribute is absent.
                this.method_6033(1f);
                Objects.requireNonNull(this.method_5996(class_5134.field_23716)).method_6192(1.0);
            }
        });
    }

    @Inject(method = "changeDimension", at = @At("HEAD"))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        // Captured at the head, before the dimension change happens, so this is the position the
        // player left from.
        lastPortalPos = this.method_24515();
    }

    @Inject(method = "playerTick", at = @At("TAIL"))
    public void onPlayerTick(CallbackInfo ci) {
        // Fetched or created under the key command_setup in method_30002's persistent state, so
        // every player reads the same once-only flag.
        CommandSetupState commandSetupState = field_13995.method_30002().method_17983()
                .method_17924(CommandSetupState::new, "command_setup");

        // Run the match's setup commands once per world
        if (!commandSetupState.isCommandSetup() && PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying()).orElse(false)
                && this.field_13966.method_15024(class_3468.field_15419, class_3468.field_15417) >= 20
                && PelbeBexClient.getOnlineMatch().get().getOption().getCommand() != null) {
            // method_14607 is passed true before the commands run and false afterwards, so the
            // commands run with it enabled.
            this.field_13995.method_3760().method_14607(true);
            // Splits on semicolons and dispatches each piece with this player's command source;
            // Java's split drops trailing empty pieces, so a final semicolon adds no command, but
            // an empty piece between two semicolons is still dispatched.
            for (String command : Objects.requireNonNull(PelbeBexClient.getOnlineMatch().get().getOption().getCommand()).split(";")) {
                this.field_13995.method_3734().method_9249(this.method_5671(), command);
            }
            this.field_13995.execute(() -> this.field_13995.method_3760().method_14607(false));
            // Marking the state stops later ticks, from this or any other player, from running the
            // commands again.
            commandSetupState.setCommandSetup(true);
        }

        // Joins the three inventory lists into one list, used both for the inventory report and
        // for the blind-travel item scan.
        List<class_1799> totalInv = Lists.newArrayList();
        totalInv.addAll(this.field_7514.field_7547);
        totalInv.addAll(this.field_7514.field_7544);
        totalInv.addAll(this.field_7514.field_7548);

        // Send the inventory when it changed, at most once every 100 ticks
        if (inventoryUpdateTick > 0) inventoryUpdateTick--;
        // Sending needs play status and a positive tracker range. If the countdown is 0 and the
        // string is unchanged, nothing is sent and the countdown stays 0, so the string is rebuilt
        // every tick until it changes. For example, a change sent at tick 10 blocks further
        // reports until tick 110.
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false) && PelbeBexClient.getOnlineMatch().get()
                .getReplay().getPersonalPlayerTracker().getRange() > 0 && inventoryUpdateTick == 0) {
            String invParse = InventoryParser.toString(totalInv);
            if (!Objects.equals(lastInventoryParse, invParse)) {
                lastInventoryParse = invParse;
                inventoryUpdateTick = 100;
                SocketInstance.getInstance().emit("p$inventory", lastInventoryParse);
            }
        }

        // Also kept in method_30002's persistent state, under blind_state, so blind travel is
        // marked at most once for that world.
        BlindState blindState = field_13995.method_30002().method_17983()
                .method_17924(BlindState::new, "blind_state");

        // Mark the blind travel once the player is back in the overworld with pearl and blaze items
        if (!blindState.isBlinded() && this.field_6002.method_27983() == class_1937.field_25179 && lastPortalPos != null) {
            boolean blaze = false;
            boolean pearl = false;
            // Each item sets pearl or blaze on its own; field_8449 sets both at once and ends the
            // scan early.
            for (class_1799 itemStack : totalInv) {
                if (itemStack == null) continue;
                if (itemStack.method_7909() == class_1802.field_8634) pearl = true;
                if (itemStack.method_7909() == class_1802.field_8894) blaze = true;
                if (itemStack.method_7909() == class_1802.field_8183) blaze = true;

                if (itemStack.method_7909() == class_1802.field_8449) {
                    pearl = true;
                    blaze = true;
                    break;
                }
            }
            if (blaze && pearl) {
                // The event is emitted only while the status is RUNNING, but blinded is set either
                // way, so a qualifying trip outside RUNNING is never reported later.
                if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING).orElse(false)) {
                    // Sends the position where the player last left a dimension, as method_23854's
                    // string with surrounding whitespace trimmed.
                    SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.blind_travel", true, lastPortalPos.method_23854().trim());
                }
                blindState.setBlinded(true);
            }
        }

        // Mirrors the client-side hook: each server tick in the overworld stores the current block
        // position as the last overworld position.
        if (this.method_5770().method_27983() == class_3218.field_25179) {
            PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().setLastOverworldPos(new class_2338(this.method_24515())));
        }

        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            // Once armor has been seen, the flag stays set and this scan is skipped; any stack in
            // field_7548 whose item is a class_1738 sets it.
            if (!match.getLocalData().hasEquipArmor()) {
                for (class_1799 stack : this.field_7514.field_7548) {
                    if (stack == null) {
                        continue;
                    }
                    if (stack.method_7909() instanceof class_1738) {
                        match.getLocalData().setHasEquipArmor();
                    }
                }
            }
        });
    }

    @Inject(method = "onDeath", at = @At("RETURN"))
    public void injectOnDeath(class_1282 source, CallbackInfo ci) {
        PelbeBexClient.getOnlineMatch().ifPresent(matchInfo -> {
            if (!matchInfo.getStatus().isPlaying()) {
                return;
            }
            boolean isDeathReset = false;
            // Counts as a spawn-point reset only when method_26282 is true, field_23192 is set,
            // field_23191 equals the current dimension, and field_23192 is within 48 of the death
            // position by method_19771. For example, dying 30 blocks from that point in the same
            // dimension sends death_spawnpoint.
            if (method_26282() && field_23192 != null && field_23191 == field_6002.method_27983()) {
                if (field_23192.method_19771(method_24515(), 48)) isDeathReset = true;
            }
            // The suffix selects the timeline key; this event passes false as its flag, while the
            // blind-travel event passes true.
            SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.death" +
                    (isDeathReset ? "_spawnpoint" : ""), false, this.method_24515().method_23854().trim());
        });
    }

    @Override
    protected void method_5825() {
        // While the interaction manager's game mode is class_1934.field_9219, the inherited
        // method_5825 is skipped entirely; in any other mode the parent runs.
        if (this.field_13974.method_14257() == class_1934.field_9219) {
            return;
        }
        super.method_5825();
    }

}
