package dev.miderel.femboymod.cosmetic;

import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.registry.FemboyComponents;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/** Colorways of cosmetic stacks. */
public final class Colorways {
	private Colorways() {
	}

	/** The stack's own colorway, else its item's default one (both the colorway component), else none. */
	public static Optional<Colorway> effective(final ItemStack stack) {
		return Optional.ofNullable(stack.get(FemboyComponents.COLORWAY.get()));
	}
}
