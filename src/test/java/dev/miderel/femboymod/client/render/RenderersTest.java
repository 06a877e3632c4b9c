/*
 * Checks what the mod's renderers submit for a world frame. Each test builds blocks, entities or
 * items on the server, places the joined player with stand, then calls renderLevel and filters the
 * submissions by texture path. Assertions look at submission counts, vertex colors, vertex counts,
 * or a submission's height taken as the y-span of its vertices. stand connects the client, so
 * whatever was set up before it is in the first frame; later changes reach the frame through use
 * and server ticks.
 */
package dev.miderel.femboymod.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.SubmitNodeStorage.Submitted;
import net.minecraft.client.renderer.SubmitNodeStorage.Vertex;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Block-entity and mob renderers, drawn by the stand-in client's frame of the world around its player. */
class RenderersTest {
	private final MinecraftServer server = TestGame.server();
	private final ServerLevel level = this.server.overworld();
	/**
	 * The player joins while the test instance is built, before any test body runs.
	 */
	private final ServerPlayer player = Start.join(this.server, "Alex");
	private final Minecraft mc = Minecraft.getInstance();

	@AfterEach
	void leave() {
		this.mc.disconnect();
		this.server.stop();
	}

	/** The player stands at (x, 0, 0.5) on stone, joined to the client. */
	private void stand(final double x) {
		// Stone is laid only at x 0, z 0 to 2, under y 0. The player is then placed on it, and the
		// client connects last.
		for (int z = 0; z < 3; z++) {
			this.level.setBlock(new BlockPos(0, -1, z), Blocks.STONE.defaultBlockState(), 3);
		}
		this.player.setPos(x, 0, 0.5);
		this.mc.connect(this.player);
	}

	private void use(final BlockPos pos, final ItemStack stack) {
		// Puts the stack in the main hand and uses it on the block's top face, the way the server
		// game mode handles a click.
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		this.player.gameMode.useItemOn(this.player, this.level, stack, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	private List<Submitted> frame(final String texture) {
		// Renders one frame and keeps the submissions whose render-type name contains the given
		// texture path; matching is by substring, so any path fragment works.
		return this.mc.renderLevel(0).submitted.stream().filter(s -> s.type().toString().contains(texture)).toList();
	}

	private static float height(final Submitted drawn) {
		// Height is max y minus min y over all vertices, so a plush 10/16 of a block tall gives
		// 0.625. A submission with no vertices throws.
		return (float) (drawn.vertices().stream().mapToDouble(Vertex::y).max().orElseThrow()
				- drawn.vertices().stream().mapToDouble(Vertex::y).min().orElseThrow());
	}

	@Test
	void mirrorDrawsGlassFloorAndTheReflectionClippedToThePane() {
		CosmeticsManager.set(this.player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
		this.level.setBlock(new BlockPos(0, 0, 2), FemboyBlocks.MIRROR.get().defaultBlockState(), 3);
		// At x 0.95 and z 0.5, the player stands in front of the mirror placed at z 2.
		this.stand(0.95);
		assertEquals(1, this.frame("mirror_glass.png").size());
		assertTrue(this.frame("mirror_floor.png").getFirst().vertices().stream().allMatch(v -> v.color() == 0xFF5F5F5F));

		// Every cosmetic vertex in the frame counts, and the reflected ears must bring more than
		// eight.
		List<Vertex> reflected = this.frame("cosmetic/fabric.png").stream().flatMap(s -> s.vertices().stream()).toList();
		assertTrue(reflected.size() > 8, "the ears seen in the glass");
		Vec3 eye = this.mc.player.getEyePosition();
		// Each vertex is taken as an offset from the eye. t is where the ray along that offset
		// meets the plane z = 2.78125. The hit must fall between eye and vertex (0 < t < 1) and
		// within x 0.125..0.875 and y 0.125..1.875, with a small tolerance, so no reflected ear
		// shows outside the pane.
		for (Vertex v : reflected) {
			double t = (2.78125 - eye.z) / v.z();
			double x = eye.x + v.x() * t;
			double y = eye.y + v.y() * t;
			assertTrue(t > 0 && t < 1 && x > 0.1249 && x < 0.8751 && y > 0.1249 && y < 1.8751, v + " seen at " + x + ", " + y);
		}
	}

	@Test
	void theMirrorReflectsATamedCat() {
		this.level.setBlock(new BlockPos(0, 0, 2), FemboyBlocks.MIRROR.get().defaultBlockState(), 3);
		EntityTypes.CAT.spawn(this.level, new BlockPos(0, 0, 1), EntitySpawnReason.NATURAL).tame(this.player);
		this.stand(0.95);
		assertEquals(2, this.frame("cat/tabby.png").size(), "the cat and its reflection");
	}

	@Test
	void plushSquishesWhenClickedAndTheShelfShowsItsThreeItems() {
		BlockPos plush = new BlockPos(1, 0, 1);
		BlockPos shelf = new BlockPos(-1, 0, 1);
		this.level.setBlock(plush, FemboyBlocks.CAT_PLUSH.get().defaultBlockState(), 3);
		this.level.setBlock(shelf, FemboyBlocks.PLUSH_SHELF.get().defaultBlockState(), 3);
		this.stand(0.5);
		// Before the click, the plush is drawn 10/16 = 0.625 of a block tall.
		assertEquals(10 / 16.0F, height(this.frame("block/cat_plush.png").getFirst()), 1e-5);
		this.use(plush, ItemStack.EMPTY);
		// After three server ticks the expected height is 0.83 × 0.625 ≈ 0.519, within 0.01.
		this.server.tick();
		this.server.tick();
		this.server.tick();
		assertEquals(0.83F * 10 / 16.0F, height(this.frame("block/cat_plush.png").getFirst()), 0.01, "squished at age 3");

		// Three uses fill the shelf with a cat plush, a bug plush and a stick.
		this.use(shelf, new ItemStack(FemboyBlocks.CAT_PLUSH.get().asItem()));
		this.use(shelf, new ItemStack(FemboyBlocks.BUG_PLUSH.get().asItem()));
		this.use(shelf, new ItemStack(Items.STICK));
		this.server.tick();
		float stick = height(this.frame("item/stick.png").getFirst());
		// The stick keeps exactly 0.42, so the bug plush must come out shorter than it.
		assertEquals(0.42F, stick, 1e-4, "rigid");
		assertTrue(height(this.frame("item/bug_plush.png").getFirst()) < stick, "the plushes squish with the shelf");
		assertEquals(1, this.frame("item/cat_plush.png").size());
	}

	@Test
	void shelfDrawsAPhotoThroughItsSpecialModelAndEarsInTheirColorway() {
		BlockPos shelf = new BlockPos(-1, 0, 1);
		this.level.setBlock(shelf, FemboyBlocks.PLUSH_SHELF.get().defaultBlockState(), 3);
		this.stand(0.5);
		ItemStack ears = new ItemStack(FemboyItems.CAT_EARS.get());
		// A one-color colorway with period 0. Every drawn ear vertex must carry that color with
		// full alpha added.
		ears.set(FemboyComponents.COLORWAY.get(), new Colorway(List.of(0x33CC99), 0));
		// This photo has no PhotoData, so the shelf draws its card and its developing face.
		this.use(shelf, new ItemStack(FemboyItems.PHOTO.get()));
		this.use(shelf, ears);
		this.server.tick();
		assertEquals(1, this.frame("item/photo_card.png").size());
		assertEquals(1, this.frame("item/photo_developing.png").size());
		assertTrue(this.frame("item/cat_ears.png").getFirst().vertices().stream().allMatch(v -> v.color() == 0xFF33CC99));
	}

	@Test
	void duckAndGoblinModelsRenderAndSeeThroughBlocksAreCutout() {
		FemboyEntities.RUBBER_DUCK.get().spawn(this.level, new BlockPos(0, 0, 3), EntitySpawnReason.NATURAL);
		FemboyEntities.SOCK_GOBLIN.get().spawn(this.level, new BlockPos(2, 0, 3), EntitySpawnReason.NATURAL);
		this.stand(0.5);
		// Both vertex counts are multiples of 24, six four-vertex faces per box: four boxes for
		// the duck and eight for the goblin.
		assertEquals(4 * 24, this.frame("entity/rubber_duck.png").getFirst().vertices().size());
		assertEquals(8 * 24, this.frame("entity/sock_goblin.png").getFirst().vertices().size());
		// Catnip's default block state must sit in the cutout chunk layer.
		assertEquals(ChunkSectionLayer.CUTOUT, ItemBlockRenderTypes.getChunkRenderType(FemboyBlocks.CATNIP.get().defaultBlockState()));
	}

	@Test
	void dressedCatWearsItsBowAndBandana() {
		Cat cat = EntityTypes.CAT.spawn(this.level, new BlockPos(0, 0, 3), EntitySpawnReason.NATURAL);
		cat.tame(this.player);
		// Each outfit is put on by using it on the tamed cat from the main hand, the bow first.
		for (var outfit : List.of(FemboyItems.PET_BOW, FemboyItems.PET_BANDANA)) {
			this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(outfit.get()));
			this.player.interactOn(cat, InteractionHand.MAIN_HAND);
		}
		this.stand(0.5);
		// Takes the colors of every fabric-texture vertex in the frame; both outfit colors must be
		// among them.
		List<Integer> colors = this.frame("cosmetic/fabric.png").stream().flatMap(s -> s.vertices().stream()).map(Vertex::color).toList();
		assertTrue(colors.contains(0xFFFF8FB8) && colors.contains(0xFF7EC8F0), "pink bow, blue bandana");
	}
}
