package dev.miderel.femboymod.compat.curios;

import dev.miderel.femboymod.compat.ExternalSlots;

import top.theillusivec4.curios.api.CuriosApi;

/** Brings cosmetics from the Curios accessory slots into {@link ExternalSlots}. */
public final class CuriosSlots {
    private CuriosSlots() {}

    /** Registers every stack in the player's equipped Curios slots as an external cosmetic source. */
    public static void register() {
        ExternalSlots.register((player, action) -> CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            var curios = inventory.getEquippedCurios();
            for (int i = 0; i < curios.getSlots(); i++) {
                action.accept(curios.getStackInSlot(i));
            }
        }));
    }
}
