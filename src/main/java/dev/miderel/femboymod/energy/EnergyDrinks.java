/*
 * What drinking an energy drink does on the server: the caffeine effect, which a chilled can makes
 * last longer, and the caffeine ear cue, which jitters the drinker's ears for everyone watching for
 * as long as the effect lasts.
 */
package dev.miderel.femboymod.energy;

import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.registry.FemboyComponents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** Energy drinks: a caffeine buzz, longer from a can out of the mini fridge. */
public final class EnergyDrinks {
    /** How long a warm can's caffeine lasts, in ticks (30 s). */
    private static final int CAFFEINE_TICKS = 600;
    /** How long a chilled can's caffeine lasts, in ticks (45 s). */
    private static final int CHILLED_CAFFEINE_TICKS = 900;

    private EnergyDrinks() {}

    /**
     * Called once {@code player} has finished drinking {@code can} in {@code level}.
     */
    public static void onDrink(final ServerLevel level, final ServerPlayer player, final ItemStack can) {
        final int ticks = can.has(FemboyComponents.CHILLED.get()) ? CHILLED_CAFFEINE_TICKS : CAFFEINE_TICKS;
        player.addEffect(new MobEffectInstance(FemboyEffects.CAFFEINE.asHolder(), ticks, 0));
        EarCuePayload.send(player, EarCuePayload.Cue.CAFFEINE, ticks);
    }
}
