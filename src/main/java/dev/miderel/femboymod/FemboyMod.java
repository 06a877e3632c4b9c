/*
 * Runs the mod's shared start-up and owns the common API object. The API is an anonymous FemboyApi
 * over two static members, the event bus and the cosmetic slot registry, plus calls into the
 * component, drip and profile code. init() publishes that object to FemboyClientApiHolder first
 * and fills the slot registry with the built-in slots. It then registers the deferred registries
 * and subsystem hooks, wires network receivers and per-player cleanup, and hands the same object
 * to each addon. The slot registry is frozen only after every addon has run, so addon slots must
 * be registered inside onInitialize.
 */
package dev.miderel.femboymod;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.internal.SimpleApiRegistry;
import dev.miderel.femboymod.api.registry.ApiRegistry;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.BuiltinSlots;
import dev.miderel.femboymod.entity.AdvancementHooks;
import dev.miderel.femboymod.entity.Catnip;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.entity.FemboyTriggers;
import dev.miderel.femboymod.pet.PetOutfits;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.network.EmotePayloads;
import dev.miderel.femboymod.network.HeadpatConsentPayload;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.network.ServerSettingsPayload;
import dev.miderel.femboymod.photo.PhotoService;
import dev.miderel.femboymod.photo.PhotoStore;
import dev.miderel.femboymod.registry.FemboyMenus;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.social.Headpats;
import dev.miderel.femboymod.social.TouchGrass;
import dev.miderel.femboymod.api.FemboyDataComponents;
import dev.miderel.femboymod.api.drip.DripLevel;
import dev.miderel.femboymod.api.profile.FemboyProfileFields;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.cosmetic.PvpCombat;
import dev.miderel.femboymod.drip.WornEvaluator;
import dev.miderel.femboymod.effect.CosmeticEffectsManager;
import dev.miderel.femboymod.halloween.TrickOrTreat;
import dev.miderel.femboymod.network.CosmeticsSyncPayload;
import dev.miderel.femboymod.network.CreativeCosmeticSetPayload;
import dev.miderel.femboymod.profile.ProfileHooks;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.world.FemboyGameRules;
import dev.miderel.femboymod.world.FemboyWorldgen;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The common start, which both loaders call once their platform helper is in place. */
public final class FemboyMod {
	public static final String MOD_ID = "femboymod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * The one bus the whole mod shares: init() passes it to ProfileHooks and AdvancementHooks, and
	 * addons reach it through events().
	 */
	private static final FemboyEventBus EVENTS = new FemboyEventBus();
	/**
	 * Its id is femboymod:cosmetic_slots; it accepts registrations until the end of init() and
	 * rejects them after that.
	 */
	private static final SimpleApiRegistry<CosmeticSlotType> COSMETIC_SLOTS = new SimpleApiRegistry<>(id("cosmetic_slots"));
	/**
	 * Holds no state of its own; each getter reads a static field or calls into other code every
	 * time it is called.
	 */
	private static final FemboyApi API = new FemboyApi() {
		@Override
		public FemboyEventBus events() {
			return EVENTS;
		}

		@Override
		public ApiRegistry<CosmeticSlotType> cosmeticSlots() {
			return COSMETIC_SLOTS;
		}

		@Override
		public FemboyDataComponents dataComponents() {
			return FemboyComponents.API;
		}

		@Override
		public DripLevel getDripLevel(final Player player) {
			// Calls WornEvaluator.evaluate on each call and keeps only the drip part of its
			// result.
			return WornEvaluator.evaluate(player).drip();
		}

		@Override
		public FemboyProfileFields.Profile getProfile(final Player player) {
			return ProfileHooks.get(player);
		}
	};

	private FemboyMod() {
	}

	public static FemboyApi api() {
		return API;
	}

	/**
	 * For example, id("catnip") gives femboymod:catnip.
	 */
	public static Identifier id(final String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * Order matters here. The API is published before anything that may call FemboyApi.get(), and
	 * blocks register before the items and block entity types whose suppliers call their get().
	 * Addons run before the freeze.
	 */
	public static void init() {
		FemboyConfig.loadCommon();
		// Published first so FemboyApi.get() works for the rest of start-up and inside addons;
		// before this it throws.
		FemboyClientApiHolder.set(API);
		// Built-in slots are registered before any addon slot, so they come first in the
		// registry's insertion order.
		BuiltinSlots.register(COSMETIC_SLOTS);
		FemboyComponents.COMPONENTS.register();
		FemboyItems.ITEMS.register();
		FemboyItems.TABS.register();
		FemboySounds.SOUNDS.register();
		FemboyBlocks.BLOCKS.register();
		FemboyBlocks.ITEMS.register();
		FemboyBlocks.BLOCK_ENTITIES.register();
		FemboyBlocks.POI_TYPES.register();
		FemboyMenus.MENUS.register();
		FemboyGameRules.init();
		FemboyWorldgen.init();
		ProfileHooks.init(EVENTS);
		CosmeticsManager.init();
		CosmeticEffectsManager.init();
		PvpCombat.init();
		TrickOrTreat.init();
		CosmeticsSyncPayload.init();
		CreativeCosmeticSetPayload.init();
		FemboyEffects.EFFECTS.register();
		FemboyEntities.ENTITY_TYPES.register();
		FemboyEntities.SPAWN_EGGS.register();
		FemboyEntities.init();
		Catnip.init();
		PetOutfits.init();
		FemboyTriggers.TRIGGER_TYPES.register();
		AdvancementHooks.register(EVENTS);
		registerPayloads();
		Headpats.init();
		TouchGrass.init();
		ServerSettingsPayload.init();
		// Each quitting player is handed to both PhotoService.forget and EmotePayloads.forget.
		PlayerEvent.PLAYER_QUIT.register(player -> {
			PhotoService.forget(player);
			EmotePayloads.forget(player);
		});
		// The photo cache is emptied whenever a server stops, so a server started later in the
		// same process begins without it.
		LifecycleEvent.SERVER_STOPPED.register(server -> PhotoStore.clearCache());

		// Every addon gets the same API object while the slot registry is still open.
		for (FemboyAddon addon : PlatformHelper.addons()) {
			addon.onInitialize(API);
		}
		// From here on, register on the slot registry throws IllegalStateException.
		COSMETIC_SLOTS.freeze();
	}

	/** The S2C receivers only hand over to the hooks the client installs (EarCuePayload.onClient ...). */
	private static void registerPayloads() {
		// Receivers for client-to-server packets: headpat consent, photo upload, photo request and
		// emote request, each decoded with its payload's STREAM_CODEC.
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, HeadpatConsentPayload.TYPE, HeadpatConsentPayload.STREAM_CODEC, HeadpatConsentPayload::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, PhotoPayloads.Upload.TYPE, PhotoPayloads.Upload.STREAM_CODEC, PhotoPayloads.Upload::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, PhotoPayloads.Request.TYPE, PhotoPayloads.Request.STREAM_CODEC, PhotoPayloads.Request::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, EmotePayloads.Request.TYPE, EmotePayloads.Request.STREAM_CODEC, EmotePayloads.Request::handle);
		// Receivers for server-to-client packets: picture, ear cue, emote play and server
		// settings.
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, PhotoPayloads.Picture.TYPE, PhotoPayloads.Picture.STREAM_CODEC, PhotoPayloads.Picture::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, EarCuePayload.TYPE, EarCuePayload.STREAM_CODEC, EarCuePayload::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, EmotePayloads.Play.TYPE, EmotePayloads.Play.STREAM_CODEC, EmotePayloads.Play::handle);
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, ServerSettingsPayload.TYPE, ServerSettingsPayload.STREAM_CODEC, ServerSettingsPayload::handle);
	}
}
