package dev.miderel.femboymod.energy;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** The mod's status effects: plain timers that other code reads, with no tick behaviour of their own. */
public final class FemboyEffects {
	public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.MOB_EFFECT);

	/** A can of energy drink's buzz. */
	public static final RegistrySupplier<MobEffect> CAFFEINE = EFFECTS.register("caffeine", () -> new TimerEffect(MobEffectCategory.BENEFICIAL, 0xFF5FA2));
	/** A cat's catnip sequence; its remaining time is the phase (entity.Catnip). */
	public static final RegistrySupplier<MobEffect> CATNIP = EFFECTS.register("catnip", () -> new TimerEffect(MobEffectCategory.NEUTRAL, 0x9BD770));
	/** The warm feeling after a headpat. */
	public static final RegistrySupplier<MobEffect> COZY = EFFECTS.register("cozy", () -> new TimerEffect(MobEffectCategory.BENEFICIAL, 0xFFB7D5));

	private FemboyEffects() {
	}

	private static final class TimerEffect extends MobEffect {
		TimerEffect(final MobEffectCategory category, final int color) {
			super(category, color);
		}
	}
}
