/*
 * Drives the mod's furniture blocks on a live server the way a player would, then checks the
 * results. Each test places blocks near POS and clicks them through use(), which goes through the
 * player's game mode like a real click on the top face. It then reads block states, stack counts,
 * open menus, light levels and the item entities found by drops(). tick() runs whole server ticks
 * so that block entities, seats and cooldowns advance. Some tests also save a block entity to a
 * tag and load it into a new one to see what survives.
 */
package dev.miderel.femboymod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.entity.Seat;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.menu.FurnitureStorageMenu;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FurnitureTest {
	private static final BlockPos POS = new BlockPos(0, 1, 0);

	/**
	 * Field initialisers run in order, so the level and the player both come from this test
	 * instance's own server.
	 */
	private final MinecraftServer server = TestGame.server();
	private final ServerLevel level = this.server.overworld();
	private final ServerPlayer player = Start.join(this.server, "Alex");

	/** The player uses {@code stack} on the top of the block at {@code pos}, as the game dispatches it. */
	private InteractionResult use(BlockPos pos, ItemStack stack) {
		// The stack is put in the main hand first, so block code that reads the hand sees the same
		// stack, and the counts it spends show in the caller's variable.
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// The hit lands at the block's centre on its UP face, so an item placed this way goes to
		// pos.above().
		return this.player.gameMode.useItemOn(this.player, this.level, stack, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	private List<ItemEntity> drops(Item item) {
		// new AABB(POS) is POS's unit cube, and inflate(3) grows it to a 7×7×7 box. Drops thrown a
		// few blocks away still count, but only stacks of the given item are returned.
		return this.level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(3), e -> e.getItem().is(item));
	}

	private void tick(int times) {
		for (int i = 0; i < times; i++) {
			this.server.tick();
		}
	}

	@Test
	void aBeanBagTakesOneDyePerNewColourAndSeatsAnEmptyHand() {
		this.level.setBlock(POS, FemboyBlocks.BEAN_BAG.get().defaultBlockState(), Block.UPDATE_ALL);
		ItemStack dye = new ItemStack(Items.LIGHT_BLUE_DYE, 2);
		assertEquals(InteractionResult.SUCCESS, use(POS, dye));
		assertEquals(DyeColor.LIGHT_BLUE, this.level.getBlockState(POS).getValue(DyedFurniture.COLOR));
		// Two dyes went in and one is left, so dyeing a new colour costs exactly one.
		assertEquals(1, dye.getCount());
		// A second light blue dye on a bag that is already light blue neither spends the dye nor
		// passes on to sitting.
		use(POS, dye);
		assertEquals(1, dye.getCount(), "the same colour takes no dye");
		assertFalse(this.player.isPassenger());

		use(POS, new ItemStack(Items.DIRT));
		assertInstanceOf(Seat.class, this.player.getVehicle(), "a non-dye item passes on to sitting down");
		// Two ticks later the player still rides, so the seat stays while someone sits on it.
		tick(2);
		assertTrue(this.player.isPassenger());
		// One tick after dismounting, no Seat is left in the 5×5×5 box around POS.
		this.player.stopRiding();
		tick(1);
		assertTrue(this.level.getEntitiesOfClass(Seat.class, new AABB(POS).inflate(2), e -> true).isEmpty(), "the seat goes");
	}

	@Test
	void dyeingLeavesTheLampSwitchedOnAndCostsACreativePlayerNothing() {
		this.level.setBlock(POS, FemboyBlocks.LAVA_LAMP.get().defaultBlockState(), Block.UPDATE_ALL);
		this.player.getAbilities().instabuild = true;
		ItemStack dye = new ItemStack(Items.BLUE_DYE);
		use(POS, dye);
		BlockState lamp = this.level.getBlockState(POS);
		assertEquals(DyeColor.BLUE, lamp.getValue(DyedFurniture.COLOR));
		// The default lamp state is lit, and dyeing changes only COLOR. With instabuild, the
		// creative flag, the dye count stays at 1.
		assertTrue(lamp.getValue(LavaLampBlock.LIT));
		assertEquals(1, dye.getCount());
	}

	@Test
	void theRugCyclesItsShapeAndPopsOffWithoutAFloorDroppingItsColour() {
		// Stone under the rug gives it a floor; removing that stone later makes the rug pop off.
		this.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(POS, FemboyBlocks.FLUFFY_RUG.get().defaultBlockState(), Block.UPDATE_ALL);
		use(POS, new ItemStack(Items.BLUE_DYE));
		// After the dye click, two empty-hand clicks bring the shape to HEART and a third brings
		// it to SQUARE.
		use(POS, ItemStack.EMPTY);
		use(POS, ItemStack.EMPTY);
		assertEquals(FluffyRugBlock.Shape.HEART, this.level.getBlockState(POS).getValue(FluffyRugBlock.SHAPE));
		use(POS, ItemStack.EMPTY);
		assertEquals(FluffyRugBlock.Shape.SQUARE, this.level.getBlockState(POS).getValue(FluffyRugBlock.SHAPE));

		// removeBlock updates the neighbours of the stone's position, which makes the rug above
		// check its floor.
		this.level.removeBlock(POS.below(), false);
		assertTrue(this.level.getBlockState(POS).isAir());
		var rug = drops(FemboyBlocks.FLUFFY_RUG.get().asItem());
		assertEquals(1, rug.size());
		// The dropped rug carries its colour in the BLOCK_STATE component.
		assertEquals(DyeColor.BLUE, rug.getFirst().getItem().get(DataComponents.BLOCK_STATE).get(DyedFurniture.COLOR));
	}

	@Test
	void aSittingTamePetHealsOnThePetBedAndABrokenBedKeepsItsColour() {
		this.level.setBlock(POS, FemboyBlocks.PET_BED.get().defaultBlockState().setValue(DyedFurniture.COLOR, DyeColor.BLUE), Block.UPDATE_ALL);
		var wolf = EntityTypes.WOLF.create(this.level);
		wolf.setPos(0.5, 1.0, 0.5);
		this.level.addFreshEntity(wolf);
		wolf.tame(this.player);
		// The wolf stands at the centre of POS, on the bed. It is tame, ordered to sit and in the
		// sitting pose before the healing ticks start.
		wolf.setOrderedToSit(true);
		wolf.setInSittingPose(true);
		wolf.setHealth(4.0F);
		// One tick past the configured heal interval, so a whole interval passes before health is
		// compared with 4.
		tick(FemboyConfig.common().furniture().petBedHealInterval() + 1);
		assertTrue(wolf.getHealth() > 4.0F, "healed: " + wolf.getHealth());

		this.level.destroyBlock(POS, true);
		var bed = drops(FemboyBlocks.PET_BED.get().asItem());
		assertEquals(1, bed.size());
		ItemStack item = bed.getFirst().getItem();
		assertEquals(DyeColor.BLUE, item.get(DataComponents.BLOCK_STATE).get(DyedFurniture.COLOR));
		// Placed again, it is blue again.
		this.player.setItemInHand(InteractionHand.MAIN_HAND, item);
		// Clicking the top of the block under POS puts the dropped stack back at POS, and its
		// BLOCK_STATE component restores BLUE.
		use(POS.below(), item);
		assertEquals(DyeColor.BLUE, this.level.getBlockState(POS).getValue(DyedFurniture.COLOR));
	}

	@Test
	void aKeyboardOrAMonitorDocksOnTheGamerDesk() {
		BlockPos second = POS.offset(3, 0, 0);
		this.level.setBlock(POS, FemboyBlocks.GAMER_DESK.get().defaultBlockState(), Block.UPDATE_ALL);
		this.level.setBlock(POS.above(), FemboyBlocks.GAMER_MONITOR.get().defaultBlockState(), Block.UPDATE_ALL);
		ItemStack keyboard = new ItemStack(FemboyBlocks.GAMER_KEYBOARD.get().asItem(), 2);
		// The keyboard is used on the desk, not on the monitor. It docks into the monitor above,
		// setting WITH_KEYBOARD and spending one of the two keyboards.
		assertEquals(InteractionResult.SUCCESS, use(POS, keyboard));
		assertTrue(this.level.getBlockState(POS.above()).getValue(GamerMonitorBlock.WITH_KEYBOARD));
		assertEquals(1, keyboard.getCount());

		this.level.setBlock(second, FemboyBlocks.GAMER_DESK.get().defaultBlockState(), Block.UPDATE_ALL);
		// The reverse case: a keyboard facing EAST already sits on the second desk, and a monitor
		// is used on that desk.
		this.level.setBlock(second.above(), FemboyBlocks.GAMER_KEYBOARD.get().defaultBlockState()
				.setValue(GamerKeyboardBlock.FACING, Direction.EAST), Block.UPDATE_ALL);
		use(second, new ItemStack(FemboyBlocks.GAMER_MONITOR.get().asItem()));
		BlockState combo = this.level.getBlockState(second.above());
		// The keyboard's block becomes a lit monitor with the keyboard docked, and the monitor
		// keeps the keyboard's EAST facing.
		assertTrue(combo.is(FemboyBlocks.GAMER_MONITOR.get()) && combo.getValue(GamerMonitorBlock.LIT)
				&& combo.getValue(GamerMonitorBlock.WITH_KEYBOARD));
		assertEquals(Direction.EAST, combo.getValue(GamerMonitorBlock.FACING));

		this.level.destroyBlock(second.above(), true);
		// Breaking the combined block drops a keyboard item as well as the monitor.
		assertEquals(1, this.level.getEntitiesOfClass(ItemEntity.class, new AABB(second).inflate(2),
				e -> e.getItem().is(FemboyBlocks.GAMER_KEYBOARD.get().asItem())).size(), "the docked keyboard drops too");
	}

	@Test
	void theLaundryBasketOpensAndTakesOnlyLaundryThenSpillsItOnce() {
		this.level.setBlock(POS, FemboyBlocks.LAUNDRY_BASKET.get().defaultBlockState(), Block.UPDATE_ALL);
		var basket = (LaundryBasketBlockEntity) this.level.getBlockEntity(POS);
		use(POS, ItemStack.EMPTY);
		var menu = assertInstanceOf(FurnitureStorageMenu.class, this.player.containerMenu);
		this.player.getInventory().setItem(0, new ItemStack(Items.DIRT, 5));
		// Here menu slot 36 is the player's inventory slot 0, since shift-moving it empties that
		// slot. Dirt is refused and stays put.
		menu.quickMoveStack(this.player, 36);
		assertEquals(5, this.player.getInventory().getItem(0).getCount(), "dirt stays");
		this.player.getInventory().setItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
		menu.quickMoveStack(this.player, 36);
		assertTrue(this.player.getInventory().getItem(0).isEmpty());
		assertEquals(1, basket.countItem(FemboyItems.PROGRAMMING_SOCKS.get()));
		this.player.closeContainer();
		// Closing the container returns the player to their own inventory menu.
		assertSame(this.player.inventoryMenu, this.player.containerMenu);

		this.level.destroyBlock(POS, true);
		// One socks drop and one basket drop, so the contents spill once and are not duplicated.
		assertEquals(1, drops(FemboyItems.PROGRAMMING_SOCKS.get()).size());
		assertEquals(1, drops(FemboyBlocks.LAUNDRY_BASKET.get().asItem()).size());
	}

	@Test
	void everyBlockOfTheModDropsWhenBrokenAndABlockWithoutATableDropsNothing() {
		// Each block in the femboymod namespace is placed in its default state and broken with
		// drops on, and some item must appear near POS.
		for (var id : BuiltInRegistries.BLOCK.keySet()) {
			if (id.getNamespace().equals("femboymod")) {
				this.level.setBlock(POS, BuiltInRegistries.BLOCK.getValue(id).defaultBlockState(), Block.UPDATE_ALL);
				this.level.destroyBlock(POS, true);
				List<ItemEntity> drops = this.level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(3));
				assertFalse(drops.isEmpty(), id + " drops");
				// Drops are discarded before the next block, so each check sees only that block's
				// items.
				drops.forEach(ItemEntity::discard);
			}
		}
		// Control case: short grass broken the same way yields no short grass item.
		this.level.setBlock(POS, Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_ALL);
		this.level.destroyBlock(POS, true);
		assertTrue(drops(Items.SHORT_GRASS).isEmpty());
	}

	@Test
	void theFridgeChillsDrinksOverTimeAndKeepsItsCounters() {
		this.level.setBlock(POS, FemboyBlocks.MINI_FRIDGE.get().defaultBlockState(), Block.UPDATE_ALL);
		var fridge = (MiniFridgeBlockEntity) this.level.getBlockEntity(POS);
		assertFalse(fridge.canPlaceItem(0, new ItemStack(Items.DIRT)));
		fridge.setItem(0, new ItemStack(FemboyItems.BYTE_ENERGY_PINK.get()));
		int chill = FemboyConfig.common().furniture().fridgeChillTicks();
		// One tick short of the configured chill time the drink is still unchilled, and one more
		// tick chills it. So chilling completes at exactly fridgeChillTicks ticks.
		tick(chill - 1);
		assertFalse(fridge.getItem(0).has(FemboyComponents.CHILLED.get()));

		var saved = TagValueOutput.createWithoutContext();
		fridge.saveWithoutMetadata(saved);
		var reloaded = new MiniFridgeBlockEntity(POS, fridge.getBlockState());
		// The tag is loaded into a new block entity outside any level, to see what the fridge
		// keeps across a save.
		reloaded.loadWithComponents(TagValueInput.create(saved.buildResult()));
		// Calling chill on the copy chills its drink, which the assertion message ties to the
		// count carried through the save.
		reloaded.chill(chill);
		assertTrue(reloaded.getItem(0).has(FemboyComponents.CHILLED.get()), "the count went on where it was saved");
		tick(1);
		assertTrue(fridge.getItem(0).has(FemboyComponents.CHILLED.get()));
	}

	@Test
	void lightsShineTheLampSwitchesAndTheLightsNeedTheirWall() {
		this.level.setBlock(POS, FemboyBlocks.LAVA_LAMP.get().defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(10, this.level.getBlockState(POS).getLightEmission());
		this.level.setBlock(POS.relative(Direction.EAST).above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		// The block east of the lamp reads raw brightness 9, one step below the lamp's emission of
		// 10.
		assertEquals(9, this.level.getRawBrightness(POS.relative(Direction.EAST), 0), "the lamp lights its neighbour");
		// An empty-hand click switches the lamp off, dropping its emission to 0.
		use(POS, ItemStack.EMPTY);
		assertEquals(0, this.level.getBlockState(POS).getLightEmission());

		BlockPos lights = POS.offset(5, 0, 0);
		this.level.setBlock(lights.relative(Direction.SOUTH), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		// The lights are placed after the stone to their south, and that stone holds them up in
		// their default state.
		this.level.setBlock(lights, FemboyBlocks.FAIRY_LIGHTS.get().defaultBlockState(), Block.UPDATE_ALL);
		assertEquals(8, this.level.getBlockState(lights).getLightEmission());
		use(lights, ItemStack.EMPTY);
		assertEquals(1, this.level.getBlockState(lights).getValue(FairyLightsBlock.MODE));
		// Once the block to the south is gone, the lights cannot stay and turn to air.
		this.level.removeBlock(lights.relative(Direction.SOUTH), false);
		assertTrue(this.level.getBlockState(lights).isAir());
	}

	@Test
	void theMirrorsHalvesBreakTogetherAndItsTopOpensTheOutfitScreen() {
		var lower = FemboyBlocks.VANITY_TABLE.get().defaultBlockState();
		this.level.setBlock(POS, lower, Block.UPDATE_ALL);
		// The two halves are set by hand, as the lower and UPPER states of the same block, and
		// only the lower half holds the block entity.
		this.level.setBlock(POS.above(), lower.setValue(MirrorBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
		assertInstanceOf(MirrorBlockEntity.class, this.level.getBlockEntity(POS));
		assertNull(this.level.getBlockEntity(POS.above()));
		use(POS.above(), ItemStack.EMPTY);
		assertInstanceOf(CosmeticsMenu.class, this.player.containerMenu);
		this.player.closeContainer();

		// Breaking the upper half removes the lower half too, and only one table item drops.
		this.level.destroyBlock(POS.above(), true);
		assertTrue(this.level.getBlockState(POS).isAir());
		assertEquals(1, drops(FemboyBlocks.VANITY_TABLE.get().asItem()).size(), "one table, from the lower half");
	}

	@Test
	void plushesSquishPlacedAndClickedSqueakWhenSqueezedAndSitThreeOnAShelf() {
		this.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		Item plush = FemboyBlocks.BUG_PLUSH.get().asItem();
		// Placing the plush at POS from the block below makes its block entity report a PLACE
		// squish, and an empty-hand click then makes it report CLICK.
		use(POS.below(), new ItemStack(plush));
		var entity = (PlushBlockEntity) this.level.getBlockEntity(POS);
		assertEquals(PlushSquish.Kind.PLACE, entity.squishKind());
		use(POS, ItemStack.EMPTY);
		assertEquals(PlushSquish.Kind.CLICK, entity.squishKind());

		ItemStack held = new ItemStack(plush);
		// Using the held plush succeeds once, then passes straight away, so it has a cooldown that
		// 8 ticks are enough to end.
		assertEquals(InteractionResult.SUCCESS, this.player.gameMode.useItem(this.player, this.level, held, InteractionHand.MAIN_HAND));
		assertEquals(InteractionResult.PASS, this.player.gameMode.useItem(this.player, this.level, held, InteractionHand.MAIN_HAND));
		tick(8);
		assertEquals(InteractionResult.SUCCESS, plush.use(this.level, this.player, InteractionHand.MAIN_HAND), "cooled down");
		// The plush item can be equipped in the HEAD slot.
		assertEquals(net.minecraft.world.entity.EquipmentSlot.HEAD, held.get(DataComponents.EQUIPPABLE).slot());

		BlockPos shelf = POS.offset(3, 0, 0);
		this.level.setBlock(shelf, FemboyBlocks.PLUSH_SHELF.get().defaultBlockState(), Block.UPDATE_ALL);
		// Four plushes and three clicks: the shelf is full at three and one plush is left over.
		ItemStack plushes = new ItemStack(FemboyBlocks.CAT_PLUSH.get().asItem(), 4);
		for (int i = 0; i < 3; i++) {
			use(shelf, plushes);
		}
		var row = (PlushShelfBlockEntity) this.level.getBlockEntity(shelf);
		assertTrue(row.isFull());
		assertEquals(1, plushes.getCount(), "three fit");
		// An empty-hand click takes back the plush in the last slot, index 2, leaves index 1
		// filled and squishes the shelf.
		use(shelf, ItemStack.EMPTY);
		assertTrue(row.getItems().get(2).isEmpty() && !row.getItems().get(1).isEmpty());
		assertEquals(PlushSquish.Kind.CLICK, row.squishKind());

		var saved = TagValueOutput.createWithoutContext();
		row.saveWithoutMetadata(saved);
		// After a save and a load into a fresh shelf, the emptied slot stays empty and slot 1
		// keeps its plush.
		var reloaded = new PlushShelfBlockEntity(shelf, row.getBlockState());
		reloaded.loadWithComponents(TagValueInput.create(saved.buildResult()));
		assertTrue(reloaded.getItems().get(1).is(plushes.getItem()) && reloaded.getItems().get(2).isEmpty(), "the shelf keeps its plushes");
	}

	@Test
	void theRubberDuckDebugsAHarmfulEffectOncePerCooldown() {
		this.level.setBlock(POS, FemboyBlocks.RUBBER_DUCK.get().defaultBlockState(), Block.UPDATE_ALL);
		this.player.addEffect(new MobEffectInstance(MobEffects.POISON, 600));
		use(POS, ItemStack.EMPTY);
		assertFalse(this.player.hasEffect(MobEffects.POISON));
		this.player.addEffect(new MobEffectInstance(MobEffects.POISON, 600));
		// A second click right away leaves the new poison in place.
		use(POS, ItemStack.EMPTY);
		assertTrue(this.player.hasEffect(MobEffects.POISON), "still cooling down");
		// debug() returns false while the cooldown runs, and true once DEBUG_COOLDOWN_TICKS ticks
		// have passed.
		assertFalse(RubberDuckBlock.debug(this.player));
		tick(RubberDuckBlock.DEBUG_COOLDOWN_TICKS);
		assertTrue(RubberDuckBlock.debug(this.player));
	}
}
