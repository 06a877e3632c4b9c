/*
 * Listens on the event bus and, for server-side players only, turns cosmetic changes, drip-level
 * changes and set-bonus activations into calls to FemboyTriggers.fire with a string key and, where
 * relevant, a number.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.DripLevelChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.SetBonusEvent;
import dev.miderel.femboymod.profile.ProfileHooks;
import dev.miderel.femboymod.registry.FemboyItems;

import net.minecraft.server.level.ServerPlayer;

/**
 * Content-side advancement hooks, fed by the event bus.
 */
public final class AdvancementHooks {

    private AdvancementHooks() {}

    /**
     * Each listener checks for a ServerPlayer first, so client-side or non-player entities fire
     * nothing.
     */
    public static void register(FemboyEventBus events) {
        events.addListener(CosmeticChangedEvent.class, e -> {
            // Both checks run independently, so equipping the programming socks fires this key and
            // also the outfit_changes key below.
            if (e.entity() instanceof ServerPlayer sp && e.current().is(FemboyItems.PROGRAMMING_SOCKS.get())) {
                FemboyTriggers.fire(sp, "programming_socks");
            }
            // Only equips count, never removals; the value passed is whatever
            // ProfileHooks.countEquipToday returns for this player.
            if (e.entity() instanceof ServerPlayer sp && !e.current().isEmpty()) {
                FemboyTriggers.fire(sp, "outfit_changes", ProfileHooks.countEquipToday(sp));
            }
        });

        events.addListener(DripLevelChangedEvent.class, e -> {
            if (e.player() instanceof ServerPlayer sp) {
                FemboyTriggers.fire(sp, "drip_tier", e.current().tier());
            }
        });

        events.addListener(SetBonusEvent.Activate.class, e -> {
            if (e.player() instanceof ServerPlayer sp) {
                // The key is built per set, for example a set id of x gives "set_bonus:x".
                FemboyTriggers.fire(sp, "set_bonus:" + e.setId());
            }
        });
    }
}
