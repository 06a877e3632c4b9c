/*
 * Drives the mod's client end to end. Each test gets a server from TestGame and the shared
 * Minecraft client, joins a player with Start.join, connects the client to that player, then ticks
 * server and client in turn so packets cross. Helpers render a GUI frame and click where a button
 * or drawn item sits, or call the server game mode the way a right-click would. Assertions read
 * back what render, renderLevel, the sound manager or the server state recorded. FemboyConfig and
 * TestAddon.perk are static, so the tests that change them set them back before returning.
 */
package dev.miderel.femboymod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.TestAddon;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.block.LaundryBasketBlockEntity;
import dev.miderel.femboymod.block.MirrorBlock;
import dev.miderel.femboymod.client.photo.PhotoTextures;
import dev.miderel.femboymod.client.photo.PhotoViewScreen;
import dev.miderel.femboymod.config.ClientConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.photo.PhotoCodec;
import dev.miderel.femboymod.photo.PhotoData;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.social.HeadpatConsent;
import dev.miderel.femboymod.social.Headpats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.launch.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeStorage.Vertex;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client from the start: the Fabric entry points, then a client joined to a stand-in server as one player. */
class FemboyModClientTest {
	private final MinecraftServer server = TestGame.server();
	private final Minecraft mc = Minecraft.getInstance();

	/**
	 * Runs after each test: the client leaves before the server it is connected to is stopped.
	 */
	@AfterEach
	void leave() {
		this.mc.disconnect();
		this.server.stop();
	}

	/** Joins, wearing cat ears, standing on stone; the server ticks so the cosmetics reach the client. */
	private ServerPlayer joinWithEars() {
		// The stone at y -1 gives the player ground to stand on. The ears go into the server-side
		// wardrobe before the client connects, and the five ticks carry them across.
		ServerPlayer player = Start.join(this.server, "Alex");
		this.server.overworld().setBlock(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState(), 3);
		CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		this.mc.connect(player);
		this.tick(5);
		return player;
	}

	/**
	 * Each round ticks the server and then the client, so n rounds give a server change n chances
	 * to reach the client.
	 */
	private void tick(final int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.server.tick();
			this.mc.tick();
		}
	}

	/**
	 * Finds the button by scanning the 854×480 area row by row and sends a left click (button 0)
	 * at the first pixel it covers. A button wholly outside that area is never clicked, and the
	 * helper returns without error.
	 */
	private void click(final Button button) {
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 854; x++) {
				if (button.isMouseOver(x, y)) {
					this.mc.gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
					return;
				}
			}
		}
	}

	/** The player right-clicks the block at {@code pos} with an empty hand, as the game dispatches it. */
	private void use(final ServerPlayer player, final BlockPos pos) {
		player.gameMode.useItemOn(player, this.server.overworld(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
	}

	/** A shift-click (modifier bit 1) on the open screen's drawn stack of {@code item}. */
	private void shiftClick(final Item item) {
		// A frame is rendered first because only its drawn record gives the stack's screen
		// position. The first matching item is used, and a stack that is not drawn makes
		// orElseThrow throw NoSuchElementException.
		var stack = this.mc.render(0, 0, 0).drawn.stream().filter(d -> d.kind().equals("item") && ((ItemStack) d.what()).is(item)).findFirst().orElseThrow();
		// The click lands 2 pixels inside the stack's drawn corner.
		this.mc.gui.screen().mouseClicked(new MouseButtonEvent(stack.x() + 2, stack.y() + 2, 0, 1), false);
	}

	/**
	 * Keeps only the strings of text draws, in drawing order; the assertions compare them as
	 * translation keys, such as options.off.
	 */
	private static List<String> texts(final GuiGraphicsExtractor g) {
		return g.drawn.stream().filter(d -> d.kind().equals("text")).map(d -> (String) d.what()).toList();
	}

	@Test
	void clientRegistriesAreFrozenAndTheAddonsChatTransformersRunInOrder() {
		FemboyClientApi api = FemboyClientApi.get();
		// The frozen check runs before any join. The one sent line "hi b a" is the text after
		// every chat transformer has run on "hi", in the order the test expects.
		assertTrue(api.reactionSources().isFrozen() && api.chatTransformers().isFrozen() && api.cosmeticRenderers().isFrozen());
		this.mc.connect(Start.join(this.server, "Alex"));
		this.mc.getConnection().sendChat("hi");
		assertEquals(List.of("hi b a"), this.mc.getConnection().sentChat());
	}

	@Test
	void modMenuConfigScreenSavesTheSettingsNyaReads() throws Exception {
		// Starts from ClientConfig.DEFAULT because the config is static and another test may have
		// changed it.
		FemboyConfig.setClient(dev.miderel.femboymod.config.ClientConfig.DEFAULT);
		this.joinWithEars();
		ModMenuApi menu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
		// Opens the config screen the way ModMenu would, through the first modmenu entrypoint,
		// with no parent screen passed.
		this.mc.gui.setScreen(menu.getModConfigScreenFactory().create(null));
		List<Button> buttons = this.mc.gui.screen().buttons();
		this.click(buttons.get(1)); // volume 100 wraps to 0
		this.click(buttons.get(1)); // 10
		assertEquals(10, FemboyConfig.client().nyaVolume());
		// Reading config/femboymod-client.json back proves the click was saved to disk, not just
		// held in memory.
		assertTrue(Files.readString(Path.of("config/femboymod-client.json")).contains("\"nyaVolume\": 10"));

		// A jump is what makes the wearer say nya here. The latest played sound must be NYA at
		// volume 10 / 100 = 0.1.
		this.mc.player.setJumping(true);
		this.mc.tick();
		var played = this.mc.getSoundManager().played().getLast();
		assertEquals(FemboySounds.NYA.get(), played.sound());
		assertEquals(0.1F, played.volume(), 1e-6);

		this.click(buttons.getFirst()); // nya off
		assertFalse(FemboyConfig.client().nyaSound());
		// With nya off, one more jumping tick must add no sound at all, so the count before and
		// after is compared rather than the last sound.
		int heard = this.mc.getSoundManager().played().size();
		this.mc.tick();
		assertEquals(heard, this.mc.getSoundManager().played().size());
		// Restored so the tests that run after this one see the defaults.
		FemboyConfig.setClient(dev.miderel.femboymod.config.ClientConfig.DEFAULT);
	}

	@Test
	void headpatConsentIsSentOnJoinAndWhenTheConfigScreenCyclesIt() {
		// The sixth constructor argument is the consent sent on join; one tick carries it to the
		// server.
		FemboyConfig.setClient(new ClientConfig(true, 100, true, true, true, HeadpatConsent.TEAMMATES));
		ServerPlayer player = Start.join(this.server, "Alex");
		this.mc.connect(player);
		this.tick(1);
		assertEquals(HeadpatConsent.TEAMMATES, Headpats.consent(player));
		this.mc.gui.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst().getModConfigScreenFactory().create(null));
		// Button 5 cycles the consent: from TEAMMATES one press gives NOBODY, and another tick
		// delivers it to the server.
		this.click(this.mc.gui.screen().buttons().get(5));
		this.tick(1);
		assertEquals(HeadpatConsent.NOBODY, Headpats.consent(player));
		FemboyConfig.setClient(ClientConfig.DEFAULT);
	}

	@Test
	void earsReactToACreeperAndAnAddonSourceAndTheHudDrawsTheTips() {
		ServerPlayer player = this.joinWithEars();
		// While the ears are calm, the HUD draws nothing at all: no text and no other draw.
		assertTrue(texts(this.mc.render(0, 0, 0)).isEmpty());
		assertEquals(0, this.mc.render(0, 0, 0).drawn.size(), "calm ears stay out of view");

		// A fully swollen creeper three blocks away, given 20 ticks, must make the ear overlay
		// draw at least one fill.
		Creeper creeper = this.swellingCreeper();
		this.tick(20);
		this.mc.render(0, 0, 0);
		assertTrue(this.mc.render(0, 0, 0).drawn.stream().anyMatch(d -> d.kind().equals("fill")), "flattened ears peek in");
		// Discarded so that the next check sees only the addon's source.
		creeper.discard();

		// TestAddon.perk is a static input to the addon's reaction source. 1.0 alone must bring
		// the ears into view, and it is reset to 0 for the tests that follow.
		TestAddon.perk = 1.0F;
		this.tick(20);
		assertTrue(this.mc.render(0, 0, 0).drawn.size() > 0, "the addon's perk shows the ears");
		TestAddon.perk = 0.0F;
		assertNotNull(player);
	}

	/** A creeper about to blow, standing on stone at (3, 0, 0). */
	private Creeper swellingCreeper() {
		Creeper creeper = new Creeper(EntityTypes.CREEPER, this.server.overworld());
		creeper.setPos(3, 0, 0);
		this.server.overworld().setBlock(new BlockPos(3, -1, 0), Blocks.STONE.defaultBlockState(), 3);
		creeper.setSwelling(1.0F);
		this.server.overworld().addFreshEntity(creeper);
		return creeper;
	}

	/** Another player joins, standing on stone at (1, 0, 0). */
	private ServerPlayer other(final String name) {
		ServerPlayer other = Start.join(this.server, name);
		this.server.overworld().setBlock(new BlockPos(1, -1, 0), Blocks.STONE.defaultBlockState(), 3);
		other.setPos(1, 0, 0);
		return other;
	}

	private List<Vertex> drawnEars() {
		// Renders one world frame and flattens the vertices of every submission whose render type
		// names the cosmetic fabric texture; an empty list means no ears were drawn.
		return this.mc.renderLevel(0).submitted.stream().filter(s -> s.type().toString().contains("cosmetic/fabric.png"))
				.flatMap(s -> s.vertices().stream()).toList();
	}

	@Test
	void anotherPlayersEarsFlattenOnHisModelNearACreeper() {
		this.joinWithEars();
		CosmeticsManager.set(this.other("Sam"), FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		this.tick(5);
		// calm is taken after Sam's ears have synced. Comparing whole vertex lists after the
		// creeper ticks shows that his model changed, not merely that ears are present.
		List<Vertex> calm = this.drawnEars();
		assertFalse(calm.isEmpty());
		this.swellingCreeper();
		this.tick(20);
		assertFalse(calm.equals(this.drawnEars()), "Sam's ears flatten");
	}

	@Test
	void kimPuttingOnEarsAfterBeingSeenIsDrawnFromWhatTheClientWasSentAndLeaves() {
		this.mc.connect(Start.join(this.server, "Alex"));
		// Kim is seen bare first, so her ears arrive later as a change and not with her join.
		ServerPlayer kim = this.other("Kim");
		this.tick(2);
		assertTrue(this.drawnEars().isEmpty());
		CosmeticsManager.set(kim, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		// One tick is enough for the server's change to reach the client and be drawn.
		this.tick(1);
		assertFalse(this.drawnEars().isEmpty());
		assertInstanceOf(RemotePlayer.class, this.mc.level.players().getLast());
		// Removing Kim on the server leaves only the local player on the client after one tick.
		this.server.getPlayerList().remove(kim);
		this.tick(1);
		assertEquals(1, this.mc.level.players().size());
	}

	@Test
	void cosmeticLayerDrawsTheWornEarsOnTheAvatar() {
		this.joinWithEars();
		// Builds a fresh AvatarRenderer and fires Fabric's layer-registration event on it. Each
		// layer added there is cast to CosmeticLayer, so any other layer type would throw
		// ClassCastException.
		var context = new net.minecraft.client.renderer.entity.EntityRendererProvider.Context(this.mc.getEntityModels());
		var renderer = new net.minecraft.client.renderer.entity.player.AvatarRenderer<net.minecraft.world.entity.player.Player>(context);
		net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback.EVENT.invoker()
				.registerRenderLayers(this.mc.player.getType(), renderer, layer -> renderer.addLayer((dev.miderel.femboymod.client.render.CosmeticLayer) layer), context);
		var collector = new net.minecraft.client.renderer.SubmitNodeStorage();
		// Submits one frame of the local player's render state into a fresh SubmitNodeStorage with
		// a new pose stack; the light value is passed as given.
		renderer.submit(renderer.createRenderState(this.mc.player, 0), new com.mojang.blaze3d.vertex.PoseStack(), collector, 0xF000F0);
		assertTrue(collector.submitted.stream().anyMatch(s -> s.type().toString().contains("cosmetic/fabric.png") && !s.vertices().isEmpty()),
				"ear boxes submitted");
	}

	@Test
	void theMirrorOpensTheWardrobeWhereAShiftClickPutsOnEarsAndAButtonHidesThem() {
		ServerPlayer player = Start.join(this.server, "Alex");
		BlockPos pos = new BlockPos(0, 1, 0);
		BlockState mirror = FemboyBlocks.MIRROR.get().defaultBlockState();
		// The mirror is two blocks tall, so the lower and upper halves are placed separately, and
		// the click goes to the upper one.
		this.server.overworld().setBlock(pos, mirror, 3);
		this.server.overworld().setBlock(pos.above(), mirror.setValue(MirrorBlock.HALF, DoubleBlockHalf.UPPER), 3);
		player.getInventory().add(new ItemStack(FemboyItems.CAT_EARS.get()));
		this.mc.connect(player);
		this.use(player, pos.above());
		// The screen is already open with no tick between the server-side use and this check.
		assertInstanceOf(WardrobeScreen.class, this.mc.gui.screen());
		this.tick(1);
		this.shiftClick(FemboyItems.CAT_EARS.get());
		assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()));
		// Wardrobe buttons are in slot order, so the head slot's index in orderedSlots picks its
		// hide button.
		this.click(this.mc.gui.screen().buttons().get(CosmeticsManager.orderedSlots().indexOf(FemboySlots.HEAD_ACCESSORY)));
		assertTrue(CosmeticsManager.get(player).isHidden(FemboySlots.HEAD_ACCESSORY));
		this.tick(1);
		assertTrue(texts(this.mc.render(0, 0, 0)).contains("options.off"), "the client shows the slot hidden");
		// Closing returns the server player to its own inventory menu and clears the client's
		// screen.
		this.mc.gui.screen().onClose();
		assertSame(player.inventoryMenu, player.containerMenu);
		assertNull(this.mc.gui.screen());
	}

	@Test
	void theLaundryBasketOpensInTheDispenserScreenAndTakesShiftClickedSocks() {
		ServerPlayer player = Start.join(this.server, "Alex");
		BlockPos pos = new BlockPos(0, 1, 0);
		this.server.overworld().setBlock(pos, FemboyBlocks.LAUNDRY_BASKET.get().defaultBlockState(), 3);
		Item socks = FemboyItems.PROGRAMMING_SOCKS.get();
		player.getInventory().add(new ItemStack(socks));
		this.mc.connect(player);
		this.use(player, pos);
		// The basket opens in the vanilla DispenserScreen, and the cast result is kept to read the
		// client's menu later.
		DispenserScreen screen = assertInstanceOf(DispenserScreen.class, this.mc.gui.screen());
		this.tick(1);
		this.shiftClick(socks);
		// The server's basket holds the one pair right after the click; the client's first menu
		// slot matches only after the next tick.
		assertEquals(1, ((LaundryBasketBlockEntity) this.server.overworld().getBlockEntity(pos)).countItem(socks));
		this.tick(1);
		assertTrue(screen.getMenu().slots.getFirst().getItem().is(socks), "the client's side shows it in the basket");
		screen.onClose();
		assertSame(player.inventoryMenu, player.containerMenu);
	}

	@Test
	void lookbookOpensFromItsItemWithSlotTabsAndShowsWhereToGetAClickedItem() {
		ServerPlayer player = Start.join(this.server, "Alex");
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(FemboyItems.LOOKBOOK.get()));
		this.mc.connect(player);
		// Using the held lookbook from the client opens its screen.
		this.mc.useItem(InteractionHand.MAIN_HAND);
		LookbookScreen screen = assertInstanceOf(LookbookScreen.class, this.mc.gui.screen());
		GuiGraphicsExtractor g = this.mc.render(0, 0, 0);
		List<String> texts = texts(g);
		assertTrue(texts.contains("cosmetic_slot.femboymod.head_accessory"));
		// A count of the form 0/N means nothing is collected yet; the whole text list is the
		// failure message.
		assertTrue(texts.stream().anyMatch(t -> t.matches("0/\\d+")), texts.toString());
		assertTrue(g.drawn.stream().anyMatch(d -> d.kind().equals("sprite")), "tab icons");

		// skip(2) picks the third drawn item, kept under the name second. Clicking 2 pixels inside
		// it makes the next frame show that item's name and the where-to-get text.
		var second = g.drawn.stream().filter(d -> d.kind().equals("item")).skip(2).findFirst().orElseThrow();
		screen.mouseClicked(new MouseButtonEvent(second.x() + 2, second.y() + 2, 0), false);
		List<String> after = texts(this.mc.render(0, 0, 0));
		assertTrue(after.contains(((ItemStack) second.what()).getHoverName().getString()), after.toString());
		assertTrue(after.contains("gui.femboymod.lookbook.where"));
	}

	@Test
	void photoIsDevelopingUntilItsPictureArrivesThenShownWithItsAuthor() {
		ServerPlayer player = Start.join(this.server, "Alex");
		UUID id = UUID.randomUUID();
		ItemStack photo = new ItemStack(FemboyItems.PHOTO.get());
		// The photo carries only an id and the author name Sam; its picture is not on the client
		// yet.
		photo.set(FemboyComponents.PHOTO.get(), new PhotoData(id, "Sam"));
		player.setItemInHand(InteractionHand.MAIN_HAND, photo);
		this.mc.connect(player);
		this.mc.useItem(InteractionHand.MAIN_HAND);
		assertInstanceOf(PhotoViewScreen.class, this.mc.gui.screen());
		GuiGraphicsExtractor g = this.mc.render(0, 0, 0);
		// Until pixels arrive, the screen blits the developing texture and still shows the author
		// key with Sam.
		assertTrue(g.drawn.stream().anyMatch(d -> d.kind().equals("blit") && d.what().toString().endsWith("photo_developing.png")));
		assertTrue(texts(g).contains("item.femboymod.photo.author[Sam]"));

		// Sending the 128×128 pixel array for this id changes the next frame's blit to
		// femboymod:photo/<id>, which the texture manager now holds.
		NetworkManager.sendToPlayer(player, new PhotoPayloads.Picture(id, PhotoCodec.encode(new int[128 * 128])));
		g = this.mc.render(0, 0, 0);
		assertTrue(g.drawn.stream().anyMatch(d -> d.kind().equals("blit") && d.what().toString().equals("femboymod:photo/" + id)));
		assertNotNull(this.mc.getTextureManager().getTexture(PhotoTextures.texture(id)));

		// 64 other photos fill the cache; the eldest not drawn this tick is released
		this.tick(3);
		// Each call with a new random id adds one more texture to the same cache.
		for (int i = 0; i < 64; i++) {
			PhotoTextures.texture(UUID.randomUUID());
		}
		assertNull(this.mc.getTextureManager().getTexture(net.minecraft.resources.Identifier.fromNamespaceAndPath("femboymod", "photo/" + id)));
	}
}
