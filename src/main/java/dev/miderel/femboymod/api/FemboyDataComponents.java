package dev.miderel.femboymod.api;

import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.api.cosmetic.Cosmetic;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

/**
 * Suppliers for Femboy Mod's item data components.
 */
public interface FemboyDataComponents {
	/**
	 * Returns the cosmetic data component supplier.
	 */
	Supplier<DataComponentType<Cosmetic>> cosmetic();

	/**
	 * Returns the colorway data component supplier.
	 */
	Supplier<DataComponentType<Colorway>> colorway();
}
