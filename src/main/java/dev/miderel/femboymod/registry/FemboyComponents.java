package dev.miderel.femboymod.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyDataComponents;
import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.api.cosmetic.Cosmetic;
import dev.miderel.femboymod.photo.PhotoData;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Unit;

/** The mod's item data components. */
public final class FemboyComponents {
	public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.DATA_COMPONENT_TYPE);

	/** Makes an item a cosmetic of a wardrobe slot. */
	public static final RegistrySupplier<DataComponentType<Cosmetic>> COSMETIC = COMPONENTS.register("cosmetic",
			() -> DataComponentType.<Cosmetic>builder().persistent(Cosmetic.CODEC).networkSynchronized(Cosmetic.STREAM_CODEC).build());
	/** A cosmetic's stripe colours. */
	public static final RegistrySupplier<DataComponentType<Colorway>> COLORWAY = COMPONENTS.register("colorway",
			() -> DataComponentType.<Colorway>builder().persistent(Colorway.CODEC).networkSynchronized(Colorway.STREAM_CODEC).build());
	/** Which stored picture a photo item shows, and who took it. */
	public static final RegistrySupplier<DataComponentType<PhotoData>> PHOTO = COMPONENTS.register("photo",
			() -> DataComponentType.<PhotoData>builder().persistent(PhotoData.CODEC).networkSynchronized(PhotoData.STREAM_CODEC).build());
	/** Marks a stack the mini fridge has chilled. */
	public static final RegistrySupplier<DataComponentType<Unit>> CHILLED = COMPONENTS.register("chilled",
			() -> DataComponentType.<Unit>builder().persistent(Unit.CODEC).networkSynchronized(StreamCodec.unit(Unit.INSTANCE)).build());

	/** The components as the API hands them to addons. */
	public static final FemboyDataComponents API = new FemboyDataComponents() {
		@Override
		public Supplier<DataComponentType<Cosmetic>> cosmetic() {
			return COSMETIC;
		}

		@Override
		public Supplier<DataComponentType<Colorway>> colorway() {
			return COLORWAY;
		}
	};

	private FemboyComponents() {
	}
}
