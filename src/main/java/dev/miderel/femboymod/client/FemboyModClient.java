/*
 * Starts the client side. init loads the client config, publishes the client API, wires payload
 * handlers and client events, registers renderers and menu screens, and then passes the same API
 * to each addon before the three registries are frozen. The addons therefore register into the
 * registries after the built-in hooks are in place and before they are closed. The API object
 * serves those registries and turns a player's render state into cosmetic motion. Chat
 * transformers and headpat consent are applied through the static helpers below.
 */
package dev.miderel.femboymod.client;

import dev.architectury.event.events.client.ClientChatEvent;
import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.ReloadListenerRegistry;
import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.client.rendering.RenderTypeRegistry;
import dev.architectury.registry.menu.MenuRegistry;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.FemboyApi;
import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.client.ChatTransformer;
import dev.miderel.femboymod.api.client.CosmeticMotion;
import dev.miderel.femboymod.api.client.CosmeticReactionSource;
import dev.miderel.femboymod.api.client.CosmeticRenderer;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.internal.SimpleApiRegistry;
import dev.miderel.femboymod.api.registry.ApiRegistry;
import dev.miderel.femboymod.block.BlockRenderLayers;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.client.gui.PixelSprites;
import dev.miderel.femboymod.client.photo.PhotoTextures;
import dev.miderel.femboymod.client.photo.PhotoViewScreen;
import dev.miderel.femboymod.client.render.ColorwayClock;
import dev.miderel.femboymod.client.render.CosmeticRenderData;
import dev.miderel.femboymod.client.render.EarTipsHud;
import dev.miderel.femboymod.client.render.MirrorRenderer;
import dev.miderel.femboymod.client.render.PlushRenderer;
import dev.miderel.femboymod.client.render.PlushShelfRenderer;
import dev.miderel.femboymod.client.render.ReactiveCosmetics;
import dev.miderel.femboymod.client.render.entity.RubberDuckRenderer;
import dev.miderel.femboymod.client.render.entity.SockGoblinRenderer;
import dev.miderel.femboymod.client.render.pet.PetOutfitModels;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.network.HeadpatConsentPayload;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.photo.PhotoData;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboyMenus;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The client start: the client API, the client's hooks, renderers and menu screens, then the addons' client parts. */
public final class FemboyModClient {
	/** A head turned this far (degrees) from the body sways cosmetics fully. */
	private static final float FULL_SWAY_DEGREES = 90.0F;

	/**
	 * These three registries are filled by addons during init and frozen at its end.
	 */
	private static final SimpleApiRegistry<CosmeticRenderer.Factory> COSMETIC_RENDERERS = new SimpleApiRegistry<>(FemboyMod.id("cosmetic_renderers"));
	private static final SimpleApiRegistry<ChatTransformer> CHAT_TRANSFORMERS = new SimpleApiRegistry<>(FemboyMod.id("chat_transformers"));
	private static final SimpleApiRegistry<CosmeticReactionSource> REACTION_SOURCES = new SimpleApiRegistry<>(FemboyMod.id("reaction_sources"));
	/**
	 * One instance, handed both to FemboyClientApiHolder and to every addon.
	 */
	private static final FemboyClientApi CLIENT_API = new FemboyClientApi() {
		@Override
		public FemboyApi common() {
			return FemboyMod.api();
		}

		@Override
		public ApiRegistry<CosmeticRenderer.Factory> cosmeticRenderers() {
			return COSMETIC_RENDERERS;
		}

		@Override
		public ApiRegistry<ChatTransformer> chatTransformers() {
			return CHAT_TRANSFORMERS;
		}

		@Override
		public CosmeticMotion motion(final AvatarRenderState state) {
			// The walk phase is passed through; the walk amount is clamped to 0..1.
			final float phase = state.walkAnimationPos;
			final float walk = Mth.clamp(state.walkAnimationSpeed, 0.0F, 1.0F);
			// Sway is yRot over 90 degrees, clamped: a yRot of 45 gives 0.5, and -135 gives -1.
			final float sway = Mth.clamp(state.yRot / FULL_SWAY_DEGREES, -1.0F, 1.0F);
			// The three values are computed once here, so the returned motion keeps them as they
			// were at this call.
			return new CosmeticMotion() {
				@Override
				public float phase() {
					return phase;
				}

				@Override
				public float walkAmount() {
					return walk;
				}

				@Override
				public float turnSway() {
					return sway;
				}
			};
		}

		@Override
		public ApiRegistry<CosmeticReactionSource> reactionSources() {
			return REACTION_SOURCES;
		}
	};

	private FemboyModClient() {
	}

	public static void init() {
		// Loaded first, before any hook that reads FemboyConfig.client() can run.
		FemboyConfig.loadClient();
		FemboyClientApiHolder.set(CLIENT_API);

		// Payload handlers are static fields set here: ear cues go to ReactiveCosmetics and
		// pictures to PhotoTextures.
		EarCuePayload.onClient = ReactiveCosmetics::onCue;
		PhotoPayloads.Picture.onClient = PhotoTextures::accept;
		ClientTickEvent.CLIENT_POST.register(client -> {
			ColorwayClock.tick();
			PhotoTextures.tick();
			ReactiveCosmetics.tick(client);
		});
		// Sending consent on join tells the server this player's setting without the config screen
		// being opened.
		ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(player -> sendHeadpatConsent());
		// Leaving a world clears the per-session photo, reaction and render caches, so nothing
		// carries over into the next world.
		ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> {
			PhotoTextures.clear();
			ReactiveCosmetics.clear();
			CosmeticRenderData.clear();
		});
		ClientGuiEvent.RENDER_HUD.register(EarTipsHud::render);
		InteractionEvent.RIGHT_CLICK_ITEM.register(FemboyModClient::openItemScreen);
		ClientChatEvent.SEND.register(FemboyModClient::transformChat);
		// Pixel sprites are reloaded together with the client resources.
		ReloadListenerRegistry.register(PackType.CLIENT_RESOURCES, new PixelSprites.Reloader(), FemboyMod.id("pixel_sprites"));
		registerRenderers();
		// The laundry basket and the mini fridge reuse the vanilla dispenser screen; the wardrobe
		// has its own.
		MenuRegistry.registerScreenFactory(FemboyMenus.LAUNDRY_BASKET.get(), DispenserScreen::new);
		MenuRegistry.registerScreenFactory(FemboyMenus.MINI_FRIDGE.get(), DispenserScreen::new);
		MenuRegistry.registerScreenFactory(FemboyMenus.WARDROBE.get(), WardrobeScreen::new);

		// Addons run after every built-in hook above and before the registries are frozen, so
		// their registrations land.
		for (FemboyAddon addon : PlatformHelper.addons()) {
			addon.onInitializeClient(CLIENT_API);
		}
		// Frozen only after every addon has had its turn.
		COSMETIC_RENDERERS.freeze();
		CHAT_TRANSFORMERS.freeze();
		REACTION_SOURCES.freeze();
	}

	/** Tells the server, when connected, who may headpat this player, as the client config says. */
	public static void sendHeadpatConsent() {
		// With no connection, for example when opened from the title screen, nothing is sent; the
		// join handler sends the saved consent on the next join.
		if (Minecraft.getInstance().getConnection() != null) {
			NetworkManager.sendToServer(new HeadpatConsentPayload(FemboyConfig.client().headpatConsent()));
		}
	}

	/** Model layers, the mob and block-entity renderers, and the chunk layers of the see-through blocks. */
	private static void registerRenderers() {
		RubberDuckRenderer.registerLayers();
		SockGoblinRenderer.registerLayers();
		PetOutfitModels.registerLayers();
		EntityModelLayerRegistry.register(MirrorRenderer.GLASS_LAYER, MirrorRenderer::glassLayer);
		EntityRendererRegistry.register(FemboyEntities.RUBBER_DUCK, RubberDuckRenderer::new);
		EntityRendererRegistry.register(FemboyEntities.SOCK_GOBLIN, SockGoblinRenderer::new);
		EntityRendererRegistry.register(FemboyEntities.STRAY_CAT, CatRenderer::new);
		BlockEntityRendererRegistry.register(FemboyBlocks.MIRROR_ENTITY.get(), MirrorRenderer::new);
		BlockEntityRendererRegistry.register(FemboyBlocks.PLUSH_ENTITY.get(), PlushRenderer::new);
		BlockEntityRendererRegistry.register(FemboyBlocks.PLUSH_SHELF_ENTITY.get(), PlushShelfRenderer::new);
		registerLayer(ChunkSectionLayer.CUTOUT, BlockRenderLayers.CUTOUT);
		registerLayer(ChunkSectionLayer.CUTOUT_MIPPED, BlockRenderLayers.CUTOUT_MIPPED);
	}

	/**
	 * Each path is taken as an id in the mod's namespace; a path with no registered block is
	 * skipped.
	 */
	private static void registerLayer(final ChunkSectionLayer layer, final List<String> paths) {
		for (String path : paths) {
			BuiltInRegistries.BLOCK.getOptional(FemboyMod.id(path)).ifPresent(block -> RenderTypeRegistry.register(layer, block));
		}
	}

	/** The lookbook and a photo open their screens when used on the client. */
	private static EventResult openItemScreen(final Player player, final InteractionHand hand) {
		// Only the client opens screens, so on the server the event passes through.
		if (!player.level().isClientSide()) {
			return EventResult.pass();
		}
		ItemStack stack = player.getItemInHand(hand);
		// The lookbook is checked before the photo component; either match interrupts the event so
		// no other handling follows.
		if (stack.is(FemboyItems.LOOKBOOK.get())) {
			Minecraft.getInstance().gui.setScreen(new LookbookScreen(null));
			return EventResult.interruptTrue();
		}
		PhotoData photo = stack.get(FemboyComponents.PHOTO.get());
		if (photo != null) {
			Minecraft.getInstance().gui.setScreen(new PhotoViewScreen(photo));
			return EventResult.interruptTrue();
		}
		return EventResult.pass();
	}

	/** Runs a sent chat message through every chat transformer, in the registry's order. */
	private static String transformChat(final String message) {
		String text = message;
		// Each transformer receives the previous one's output: with two transformers A then B, the
		// sent text is B(A(message)).
		for (Identifier id : CHAT_TRANSFORMERS.ids()) {
			text = CHAT_TRANSFORMERS.get(id).orElseThrow().transform(text);
		}
		return text;
	}
}
