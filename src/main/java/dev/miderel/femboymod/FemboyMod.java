package dev.miderel.femboymod;

import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.internal.SimpleApiRegistry;
import dev.miderel.femboymod.api.registry.ApiRegistry;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.BuiltinSlots;
import dev.miderel.femboymod.platform.PlatformHelper;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The common start, which both loaders call once their platform helper is in place. */
public final class FemboyMod {
	public static final String MOD_ID = "femboymod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final FemboyEventBus EVENTS = new FemboyEventBus();
	private static final SimpleApiRegistry<CosmeticSlotType> COSMETIC_SLOTS = new SimpleApiRegistry<>(id("cosmetic_slots"));
	private static final FemboyApi API = new FemboyApi() {
		@Override
		public FemboyEventBus events() {
			return EVENTS;
		}

		@Override
		public ApiRegistry<CosmeticSlotType> cosmeticSlots() {
			return COSMETIC_SLOTS;
		}
	};

	private FemboyMod() {
	}

	public static FemboyApi api() {
		return API;
	}

	public static Identifier id(final String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static void init() {
		FemboyConfig.loadCommon();
		FemboyClientApiHolder.set(API);
		BuiltinSlots.register(COSMETIC_SLOTS);

		for (FemboyAddon addon : PlatformHelper.addons()) {
			addon.onInitialize(API);
		}
		COSMETIC_SLOTS.freeze();
	}
}
