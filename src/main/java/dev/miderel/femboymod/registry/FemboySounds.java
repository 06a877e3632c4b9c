/*
 * Declares the mod's sound events through one Architectury deferred register. Each constant calls
 * sound(), which adds an entry to the shared SOUNDS register under the given path. That entry
 * supplies a variable-range SoundEvent whose id is FemboyMod.id of the same path. The suppliers'
 * lambdas run when SOUNDS is registered with the platform, not when this class loads.
 */
package dev.miderel.femboymod.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

/** The mod's sounds; each id is an event in assets/femboymod/sounds.json. */
public final class FemboySounds {
	/**
	 * Static fields are initialised top to bottom, so SOUNDS must stay above the constants,
	 * because sound() reads it while they are being set.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.SOUND_EVENT);

	public static final RegistrySupplier<SoundEvent> DUCK_QUACK = sound("duck_quack");
	public static final RegistrySupplier<SoundEvent> DUCK_SQUEAK = sound("duck_squeak");
	public static final RegistrySupplier<SoundEvent> DUCK_DEATH = sound("duck_death");
	public static final RegistrySupplier<SoundEvent> GOBLIN_GIGGLE = sound("goblin_giggle");
	public static final RegistrySupplier<SoundEvent> GOBLIN_STEAL = sound("goblin_steal");
	public static final RegistrySupplier<SoundEvent> GOBLIN_HURT = sound("goblin_hurt");
	public static final RegistrySupplier<SoundEvent> GOBLIN_DEATH = sound("goblin_death");
	public static final RegistrySupplier<SoundEvent> FLYTRAP_SNAP = sound("flytrap_snap");
	public static final RegistrySupplier<SoundEvent> FLYTRAP_GULP = sound("flytrap_gulp");
	public static final RegistrySupplier<SoundEvent> SOCK_SLIDE = sound("sock_slide");
	public static final RegistrySupplier<SoundEvent> HEADPAT = sound("headpat");
	public static final RegistrySupplier<SoundEvent> NYA = sound("nya");
	public static final RegistrySupplier<SoundEvent> PLUSH_SQUEAK = sound("plush_squeak");
	public static final RegistrySupplier<SoundEvent> KEYBOARD_CLACK = sound("keyboard_clack");

	private FemboySounds() {
	}

	private static RegistrySupplier<SoundEvent> sound(final String name) {
		// The register name and the event's id come from one string, so for "nya" both name the
		// same entry. A variable-range event's hearing distance grows with the volume it is played
		// at.
		return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(FemboyMod.id(name)));
	}
}
