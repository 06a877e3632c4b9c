package dev.miderel.femboymod.compat.trinkets;

import dev.miderel.femboymod.compat.ExternalSlots;
import dev.emi.trinkets.api.TrinketsApi;

/** Brings cosmetics from the Trinkets accessory ("trinket") slots into {@link ExternalSlots}. */
public final class TrinketsSlots {
    private TrinketsSlots() {}

    /** Registers every stack in the player's Trinkets slots as an external cosmetic source. */
    public static void register() {
        ExternalSlots.register((player, action) -> TrinketsApi.getTrinketComponent(player)
                .ifPresent(component -> component.forEach((slot, stack) -> action.accept(stack))));
    }
}
