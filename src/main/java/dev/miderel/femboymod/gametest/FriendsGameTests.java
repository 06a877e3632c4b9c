/*
 * Exercises the mod's Halloween wearables, trick-or-treating, pet outfits, sock goblin, rubber
 * duck and headpats as server game tests, exposed as named entries in ALL for CosmeticGameTests to
 * register. Most tests spawn a mob at MOB_POS inside the test structure, add one or more server
 * players, call the feature's static entry points directly instead of simulating clicks, and check
 * inventories, equipment, effects and item drops. Players come either from withSurvivalPlayer,
 * which always removes them again, or from the helper's mock players, which each test removes
 * itself before succeeding. The timed tests schedule their checks with runAfterDelay or onEachTick
 * and call succeed only from those callbacks.
 */
package dev.miderel.femboymod.gametest;

import com.mojang.authlib.GameProfile;

import dev.architectury.event.EventResult;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.entity.RubberDuck;
import dev.miderel.femboymod.entity.SockGoblin;
import dev.miderel.femboymod.halloween.TrickOrTreat;
import dev.miderel.femboymod.network.HeadpatConsentPayload;
import dev.miderel.femboymod.pet.PetOutfitItem;
import dev.miderel.femboymod.pet.PetOutfits;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.social.HeadpatConsent;
import dev.miderel.femboymod.social.Headpats;
import dev.miderel.femboymod.world.FemboyGameRules;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Game tests registered through {@link CosmeticGameTests}: the Halloween wearables and
 * trick-or-treating, pet outfits, the sock goblin and the rubber duck, and headpats.
 */
public final class FriendsGameTests {

    /**
     * Each entry pairs a test name with the method that runs it. The list is immutable, so adding
     * a test means adding a method here and a matching entry, with a name no other entry uses.
     */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
            new CosmeticGameTests.Entry("halloween_pieces_wear_and_add_drip", FriendsGameTests::halloweenPiecesWearAndAddDrip),
            new CosmeticGameTests.Entry("trick_or_treat_once_per_villager_per_day", FriendsGameTests::trickOrTreatOncePerVillagerPerDay),
            new CosmeticGameTests.Entry("pet_outfits_on_and_off", FriendsGameTests::petOutfitsOnAndOff),
            new CosmeticGameTests.Entry("pet_outfits_only_for_the_owner", FriendsGameTests::petOutfitsOnlyForTheOwner),
            new CosmeticGameTests.Entry("pet_outfits_drop_once_on_death", FriendsGameTests::petOutfitsDropOnceOnDeath),
            new CosmeticGameTests.Entry("sock_goblin_steals_one_pair", FriendsGameTests::sockGoblinStealsOnePair),
            new CosmeticGameTests.Entry("sock_goblin_drops_loot_once", FriendsGameTests::sockGoblinDropsLootOnce),
            new CosmeticGameTests.Entry("rubber_duck_debugs_its_owner", FriendsGameTests::rubberDuckDebugsItsOwner),
            new CosmeticGameTests.Entry("new_mobs_run_their_ai", FriendsGameTests::newMobsRunTheirAi),
            new CosmeticGameTests.Entry("rubber_duck_floats_high", FriendsGameTests::rubberDuckFloatsHigh),
            new CosmeticGameTests.Entry("headpat_a_pet", FriendsGameTests::headpatAPet),
            new CosmeticGameTests.Entry("headpat_a_player", FriendsGameTests::headpatAPlayer),
            new CosmeticGameTests.Entry("headpats_need_consent", FriendsGameTests::headpatsNeedConsent));

    /**
     * Relative to the test structure: every use goes through absoluteVec or absolutePos, or is
     * passed to helper.spawn, which does the same conversion. The neighbours east, south and north
     * of it hold the other mobs and players in newMobsRunTheirAi.
     */
    private static final BlockPos MOB_POS = new BlockPos(1, 2, 1);

    /** Health the cat starts at, so the little heal from a headpat shows. */
    private static final float HURT_HEALTH = 4.0F;
    /** Ticks left alone for the AI to chew on before the mobs are checked. */
    private static final int AI_TICKS = 60;

    /**
     * The pool for the floating test: {@link #POOL_SIZE} blocks wide with stone walls, floor
     * at y=1, water {@link #POOL_DEPTH} blocks deep above it, air above that. The duck is
     * dropped at the middle top, then its draft and vertical speed are read.
     */
    private static final int POOL_SIZE = 5;
    /**
     * With a floor at y=1 and a depth of 2, water fills y=2 and y=3, which the pool loop checks as
     * y <= 1 + POOL_DEPTH.
     */
    private static final int POOL_DEPTH = 2;

    /** How deep the duck may ride in the water. */
    private static final double MIN_DRAFT = 0.05;
    /**
     * The final draft must be at least MIN_DRAFT, so the duck is really in the water, while the
     * deepest draft seen during the whole float window must stay at or below MAX_DRAFT.
     */
    private static final double MAX_DRAFT = 0.30;
    /** Above this vertical speed the duck is still bobbing. */
    private static final double MAX_BOB_SPEED = 0.02;
    /** Ticks allowed for the drop and the splash before measuring starts. */
    private static final int SPLASH_TICKS = 40;
    /** Ticks measured after the splash. */
    private static final int FLOAT_WINDOW_TICKS = 40;

    /**
     * Only static test methods and constants live here, so no instances are made.
     */
    private FriendsGameTests() {}

    /** A survival-mode player standing next to the mobs under test, cleaned up afterwards. */
    private static void withSurvivalPlayer(GameTestHelper helper, String name, Consumer<ServerPlayer> body) {
        // The player gets a fresh random UUID on every call, so nesting two calls, as
        // petOutfitsOnlyForTheOwner does, gives two distinct players even though the name only
        // labels the profile.
        MinecraftServer server = helper.getLevel().getServer();
        CommonListenerCookie cookie =
                CommonListenerCookie.createInitial(new GameProfile(UUID.randomUUID(), name), false);
        ServerPlayer player = new ServerPlayer(server, helper.getLevel(), cookie.gameProfile(), cookie.clientInformation());
        // A serverbound Connection wrapped in an EmbeddedChannel gives the player a live network
        // channel that needs no socket, so placeNewPlayer and any packets sent to the player have
        // somewhere to go.
        Connection connection = new Connection(PacketFlow.SERVERBOUND);
        new EmbeddedChannel(connection);
        // Joins the player to the server's player list like a real login, which the mock players
        // from the helper do not go through.
        server.getPlayerList().placeNewPlayer(connection, player, cookie);
        // Survival mode is set explicitly because the features under test check inventories and
        // game mode, and creative would change how items are used up.
        player.setGameMode(GameType.SURVIVAL);
        // Places the player at the bottom centre of MOB_POS, so the player stands on the mob's own
        // block.
        player.setPos(helper.absoluteVec(Vec3.atBottomCenterOf(MOB_POS)));
        // The finally block removes the player even when an assertion inside body throws, so a
        // failed test leaves no player behind in the shared server's list.
        try {
            body.accept(player);
        } finally {
            server.getPlayerList().remove(player);
        }
    }

    /** The drops of the given item lying within four blocks of the position right now. */
    private static List<ItemEntity> drops(GameTestHelper helper, BlockPos pos, Item item) {
        // The box is the single block at pos grown by four blocks on every side, a 9 by 9 by 9
        // cube, and only item entities whose stack is the given item count. The result is a
        // snapshot taken right now, so callers read it on the same tick as the death that made the
        // drops.
        return helper.getLevel().getEntitiesOfClass(
                ItemEntity.class, new AABB(helper.absolutePos(pos)).inflate(4), entity -> entity.getItem().is(item));
    }

    // ------------------------------------------------------------------ costume party

    /**
     * Each Halloween wearable goes into its cosmetic slot, adds drip, and counts as a costume
     * for trick-or-treating.
     */
    public static void halloweenPiecesWearAndAddDrip(GameTestHelper helper) {
        // Map.of gives no iteration order and rejects duplicate keys, so each of these four items
        // may appear only once. The loop below clears each slot again before the next piece, so
        // the order in which pieces are tried does not matter.
        Map<Item, Identifier> slots = Map.of(
                FemboyItems.WITCH_HAT.get(), FemboySlots.HEAD_ACCESSORY,
                FemboyItems.PUMPKIN_HOODIE.get(), FemboySlots.OUTFIT_TOP,
                FemboyItems.GHOST_SHEET.get(), FemboySlots.OUTFIT_TOP,
                FemboyItems.CANDY_PAIL.get(), FemboySlots.WAIST);
        // The costume check must come first and be false, otherwise the per-piece checks below
        // could pass even when a piece adds nothing.
        WearableGameTests.withPlayer(helper, player -> {
            helper.assertFalse(TrickOrTreat.inCostume(player),
                    "no costume yet");
            // For each piece the cycle is: check the slot the manager gives it, wear it, expect
            // drip above zero and a costume, then take it off. Clearing afterwards means the next
            // piece's drip and costume checks come from that piece alone.
            slots.forEach((item, slot) -> {
                ItemStack stack = new ItemStack(item);
                helper.assertValueEqual(CosmeticsManager.slotOf(stack),
                        slot, item + " slot");
                CosmeticsManager.set(player, slot, stack);
                helper.assertTrue(FemboyMod.api().getDripLevel(player).level() > 0,
                        item + " adds drip");
                helper.assertTrue(TrickOrTreat.inCostume(player),
                        item + " is a costume");
                CosmeticsManager.set(
                        player, slot, ItemStack.EMPTY);
            });
        });
    }

    /**
     * A villager gives candy once; a second trick-or-treat at the same villager on the same
     * day gives nothing.
     */
    public static void trickOrTreatOncePerVillagerPerDay(GameTestHelper helper) {
        // spawnWithNoFreeWill keeps the villager from wandering off while the treats are checked.
        Villager villager = helper.spawnWithNoFreeWill(EntityTypes.VILLAGER, MOB_POS);
        withSurvivalPlayer(helper, "trick-or-treat", player -> {
            // treat returns the number of candies handed out. The player starts with an empty
            // inventory, so the inventory count must equal that number exactly; for example a
            // return of 3 must leave 3 candy.
            int candy = TrickOrTreat.treat(
                    helper.getLevel(), player, villager);
            helper.assertTrue(candy > 0, "the villager gives candy");
            helper.assertValueEqual(player.getInventory().countItem(FemboyItems.CANDY.get()),
                    candy, "candy in the inventory");
            // The second call at the same villager, on the same tick and so the same day, must
            // return 0 and leave the candy count unchanged.
            helper.assertValueEqual(TrickOrTreat.treat(
                            helper.getLevel(), player, villager), 0, "only once per day");
            helper.assertValueEqual(player.getInventory().countItem(FemboyItems.CANDY.get()),
                    candy, "no more candy");
        });
        // The villager is discarded after the player is removed, but before succeed, so it doesn't
        // linger in the test area.
        villager.discard();
        helper.succeed();
    }

    /**
     * Outfits move out of the hand onto a tamed pet, a new piece in a taken slot gives the old
     * one back, and shears take them off again, one at a time.
     */
    public static void petOutfitsOnAndOff(GameTestHelper helper) {
        // The cat is tamed by the owner inside the callback, because the owner exists only there.
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, MOB_POS);
        withSurvivalPlayer(helper, "pet-owner", owner -> {
            cat.tame(owner);
            owner.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(FemboyItems.PET_BOW.get()));

            // The bow starts in the main hand; after the call it must be on the cat's HEAD
            // equipment slot and the hand must be empty, which shows the stack moved instead of
            // being copied.
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);
            helper.assertTrue(cat.getItemBySlot(EquipmentSlot.HEAD).is(FemboyItems.PET_BOW.get()),
                    "the cat wears the bow");
            helper.assertTrue(owner.getMainHandItem().isEmpty(),
                    "the bow left the hand (moved, not copied)");

            owner.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(FemboyItems.BELL_COLLAR.get()));
            // The collar goes to the NECK outfit slot, which is read through PetOutfits.worn and
            // not an equipment slot, so the bow on the head stays where it is.
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);
            helper.assertTrue(PetOutfits.worn(cat, PetOutfitItem.Slot.NECK)
                    .is(FemboyItems.BELL_COLLAR.get()), "and the collar");

            owner.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(FemboyItems.MINI_WITCH_HAT.get()));
            // The mini witch hat also wants the head, which the bow already holds: the hat goes on
            // and the bow comes back to the owner's inventory, one bow in total.
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);
            helper.assertTrue(cat.getItemBySlot(EquipmentSlot.HEAD).is(FemboyItems.MINI_WITCH_HAT.get()),
                    "the hat replaces the bow");
            helper.assertValueEqual(owner.getInventory().countItem(FemboyItems.PET_BOW.get()), 1,
                    "the bow came back");

            // Shears take the outfits off: the hat first, the collar after.
            owner.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(Items.SHEARS));
            // Each shear use takes off one piece. HEAD goes before NECK, so after the first use
            // only the collar stays, and after the second both pieces are back in the inventory,
            // one of each.
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);
            helper.assertTrue(PetOutfits.worn(cat, PetOutfitItem.Slot.HEAD).isEmpty(),
                    "shears take the hat off first");
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);
            helper.assertTrue(PetOutfits.worn(cat, PetOutfitItem.Slot.NECK).isEmpty(),
                    "then the collar");
            helper.assertValueEqual(owner.getInventory().countItem(FemboyItems.MINI_WITCH_HAT.get()), 1, "hat returned");
            helper.assertValueEqual(owner.getInventory().countItem(FemboyItems.BELL_COLLAR.get()), 1, "collar returned");
            // The cat is discarded inside the callback, while the owner is still on the server.
            cat.discard();
        });
        helper.succeed();
    }

    /**
     * A stranger may not dress a cat: first while it is wild, then after another player tames it.
     * The stranger's bow must stay in hand both times, so a refused interaction uses nothing up.
     */
    public static void petOutfitsOnlyForTheOwner(GameTestHelper helper) {
        // The cat starts untamed, so the first interaction tests the wild case before the same cat
        // is tamed for the second.
        Cat wild = helper.spawnWithNoFreeWill(EntityTypes.CAT, MOB_POS);
        withSurvivalPlayer(helper, "stranger", player -> {
            // Nested callbacks give two players at once; the inner owner is removed before the
            // outer stranger.
            withSurvivalPlayer(helper, "owner", owner -> {
                player.setItemInHand(InteractionHand.MAIN_HAND,
                        new ItemStack(FemboyItems.PET_BOW.get()));

                // A cat nobody owns is a cat for nobody to dress.
                PetOutfits.interact(player, wild, InteractionHand.MAIN_HAND);
                // After the call on a wild cat, HEAD must still be empty.
                helper.assertTrue(wild.getItemBySlot(EquipmentSlot.HEAD).isEmpty(),
                        "wild cats don't wear outfits");

                // And a tame one only lets *its* owner fuss.
                wild.tame(owner);
                // The cat now has an owner, but the bow is still in the stranger's hand, so this
                // checks ownership and not just tameness.
                PetOutfits.interact(player, wild, InteractionHand.MAIN_HAND);
                helper.assertTrue(wild.getItemBySlot(EquipmentSlot.HEAD).isEmpty(),
                        "only the owner dresses a pet");
                helper.assertTrue(player.getMainHandItem().is(FemboyItems.PET_BOW.get()),
                        "the stranger keeps the bow");
            });
        });
        wild.discard();
        helper.succeed();
    }

    /** Death wraps up the laundry: a worn bandana comes back out once – and no duplicates. */
    public static void petOutfitsDropOnceOnDeath(GameTestHelper helper) {
        // A worn bandana on a tamed cat must come back as one item entity on death, neither lost
        // nor doubled.
        Cat cat = helper.spawnWithNoFreeWill(EntityTypes.CAT, MOB_POS);
        withSurvivalPlayer(helper, "sad-owner", owner -> {
            cat.tame(owner);
            owner.setItemInHand(InteractionHand.MAIN_HAND,
                    new ItemStack(FemboyItems.PET_BANDANA.get()));
            PetOutfits.interact(owner, cat, InteractionHand.MAIN_HAND);

            // kill runs the death on the same tick, so drops is read right away, before any item
            // can be picked up or despawn.
            cat.kill(helper.getLevel());

            List<ItemEntity> bandanas = drops(helper, MOB_POS, FemboyItems.PET_BANDANA.get());
            // Exactly one matching item within four blocks counts as the single bandana; zero or
            // two fail the test.
            helper.assertValueEqual(bandanas.size(), 1, "exactly one bandana drops");
            // The drops are discarded so later tests in the same area don't count them.
            bandanas.forEach(Entity::discard);
        });
        helper.succeed();
    }

    // ------------------------------------------------------------------ sock goblin

    /**
     * The little bandit only ever takes <em>legwear a player carries</em>: worn socks stay worn,
     * and it holds one pair at a time.
     */
    public static void sockGoblinStealsOnePair(GameTestHelper helper) {
        // spawnWithNoFreeWill keeps the goblin still, so only the direct canRob and steal calls
        // act on the player.
        var goblin = helper.spawnWithNoFreeWill(FemboyEntities.SOCK_GOBLIN.get(), MOB_POS);
        withSurvivalPlayer(helper, "sock-owner", player -> {
            // Worn socks are untouchable…
            CosmeticsManager.set(
                    player, FemboySlots.LEGS_OVERLAY,
                    new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
            // At this point the player's only legwear is worn in the LEGS_OVERLAY cosmetic slot,
            // so canRob must be false.
            helper.assertFalse(goblin.canRob(player), "worn socks are safe");

            // …a pair in the backpack is not.
            player.getInventory().add(new ItemStack(FemboyItems.FISHNET_TIGHTS.get()));
            // With tights in the inventory canRob turns true, and steal moves them into the
            // goblin's main hand, leaving none in the player's inventory.
            helper.assertTrue(goblin.canRob(player), "carried legwear is fair game");
            helper.assertTrue(goblin.steal(player), "snatched");
            helper.assertTrue(goblin.getMainHandItem().is(FemboyItems.FISHNET_TIGHTS.get()), "in the goblin's hand");
            helper.assertValueEqual(player.getInventory().countItem(FemboyItems.FISHNET_TIGHTS.get()), 0,
                    "gone from the inventory");
            // After a theft the goblin must be marked as persistence-required.
            helper.assertTrue(goblin.isPersistenceRequired(), "never despawns with someone's socks");
            // A second steal must return false while the goblin already holds a pair, and the worn
            // socks are checked again to show the theft never touched the cosmetic slot.
            helper.assertFalse(goblin.steal(player), "one pair at a time");
            helper.assertTrue(CosmeticsManager.get(player)
                            .get(FemboySlots.LEGS_OVERLAY)
                            .is(FemboyItems.PROGRAMMING_SOCKS.get()),
                    "worn socks stay on");
            // The first goblin goes away before the second is spawned on the same block.
            goblin.discard();

            // With the theft game rule off, people's pockets are left alone.
            var polite = helper.spawnWithNoFreeWill(FemboyEntities.SOCK_GOBLIN.get(), MOB_POS);
            // A fresh pair in the inventory means the only reason canRob can fail below is the
            // game rule.
            player.getInventory().add(new ItemStack(FemboyItems.FISHNET_TIGHTS.get()));
            // Game rules belong to the level and are shared by every test run on it, so the rule
            // is turned off only around the single check.
            var rules = helper.getLevel().getGameRules();
            rules.set(FemboyGameRules.SOCK_GOBLIN_THEFT.get(), false,
                    helper.getLevel().getServer());
            // The finally block sets the rule back to true even if the assertion fails, so later
            // tests find theft turned on.
            try {
                helper.assertFalse(polite.canRob(player), "game rule off: no theft");
            } finally {
                rules.set(FemboyGameRules.SOCK_GOBLIN_THEFT.get(), true,
                        helper.getLevel().getServer());
            }
            polite.discard();
        });
        helper.succeed();
    }

    /** Death returns the stolen goods to the floor once, plus a lost sock as a tip. */
    public static void sockGoblinDropsLootOnce(GameTestHelper helper) {
        // Death must drop the stolen socks exactly once, plus exactly one LOST_SOCK.
        var goblin = helper.spawnWithNoFreeWill(FemboyEntities.SOCK_GOBLIN.get(), MOB_POS);
        withSurvivalPlayer(helper, "chaser", player -> {
            // The socks are put in the inventory so that steal has something to take; its result
            // is not checked here, since sockGoblinStealsOnePair covers it.
            player.getInventory().add(new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
            goblin.steal(player);

            // kill drops the loot on the same tick, so the two counts below see everything the
            // death produced.
            goblin.kill(helper.getLevel());

            List<ItemEntity> socks = drops(helper, MOB_POS, FemboyItems.PROGRAMMING_SOCKS.get());
            List<ItemEntity> lost = drops(helper, MOB_POS, FemboyItems.LOST_SOCK.get());
            // Both counts must be exactly 1.
            helper.assertValueEqual(socks.size(), 1, "the stolen socks come back once");
            helper.assertValueEqual(lost.size(), 1, "plus a lost sock");
            // Both lists are discarded so the items don't reach the next test.
            socks.forEach(Entity::discard);
            lost.forEach(Entity::discard);
        });
        helper.succeed();
    }

    // ------------------------------------------------------------------ rubber duck

    /** The duck cures its owner's poison, then needs a cooldown before it helps again. */
    public static void rubberDuckDebugsItsOwner(GameTestHelper helper) {
        // The duck is tamed by the player inside the callback, since debug is called with that
        // owner.
        RubberDuck duck = helper.spawnWithNoFreeWill(FemboyEntities.RUBBER_DUCK.get(), MOB_POS);
        withSurvivalPlayer(helper, "coder", owner -> {
            duck.tame(owner);
            // 200 ticks of poison, ten seconds at the usual 20 ticks a second, so the effect is
            // still running when debug is called on the same tick.
            owner.addEffect(new MobEffectInstance(MobEffects.POISON, 200));

            // debug returns something non-null when it acts and null when it does not, and acting
            // here means removing the poison.
            helper.assertTrue(duck.debug(helper.getLevel(), owner) != null, "the duck fixes a bug");
            helper.assertFalse(owner.hasEffect(MobEffects.POISON), "poison is gone");

            // One debugging per debugging cycle: the next bug has to wait its turn.
            owner.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
            // The second call comes straight after the first, inside the cooldown, so it must
            // return null and leave the new poison in place.
            helper.assertTrue(duck.debug(helper.getLevel(), owner) == null, "the duck needs a break too");
            helper.assertTrue(owner.hasEffect(MobEffects.POISON), "still poisoned during the cooldown");
            duck.discard();
        });
        helper.succeed();
    }

    /**
     * The new mobs, a duckling among them, are left to run their AI next to a player for a
     * while and must all still be around afterwards.
     */
    public static void newMobsRunTheirAi(GameTestHelper helper) {
        // These spawns use helper.spawn, not spawnWithNoFreeWill, so the mobs' AI really runs for
        // AI_TICKS.
        RubberDuck duck = helper.spawn(FemboyEntities.RUBBER_DUCK.get(), MOB_POS);
        RubberDuck duckling = helper.spawn(FemboyEntities.RUBBER_DUCK.get(), MOB_POS.east());
        // A negative age makes the mob a baby; -24000 is one full day of ticks before it grows up,
        // far longer than the test.
        duckling.setAge(-24000);
        SockGoblin goblin = helper.spawn(FemboyEntities.SOCK_GOBLIN.get(), MOB_POS.south());
        // A mock player from the helper, not from withSurvivalPlayer, because the check runs later
        // in a callback and withSurvivalPlayer would remove the player as soon as its body
        // returns.
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        player.setPos(helper.absoluteVec(Vec3.atBottomCenterOf(MOB_POS.north())));
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(Items.WHEAT_SEEDS));
        // Socks for the goblin to go after.
        player.getInventory().add(new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));

        // After 60 ticks all three mobs must still be alive; the player and mobs are cleaned up
        // before succeed.
        helper.runAfterDelay(AI_TICKS, () -> {
            helper.assertTrue(duck.isAlive() && duckling.isAlive() && goblin.isAlive(),
                    "all still around");
            player.level().getServer().getPlayerList().remove(player);
            duck.discard();
            duckling.discard();
            goblin.discard();
            helper.succeed();
        });
    }

    /**
     * A buoyant duck dropped into the pool from above must float high: in the water, with no
     * more than a shallow draft, and no longer bobbing once the splash has had its time.
     */
    public static void rubberDuckFloatsHigh(GameTestHelper helper) {
        // With POOL_SIZE 5, wallTop is 4: stone floor at y=1 on all 25 columns, and for y 2 to 4
        // the border columns are stone while the inner 3 by 3 holds water at y 2 and 3 and air at
        // y 4.
        int wallTop = POOL_SIZE - 1;
        // A stone basin on a stone floor, water POOL_DEPTH blocks deep, air up to the wall top.
        for (int x = 0; x < POOL_SIZE; x++) {
            for (int z = 0; z < POOL_SIZE; z++) {
                helper.setBlock(new BlockPos(x, 1, z), Blocks.STONE);
                // A column is wall when it lies on any of the four edges of the 5 by 5 square.
                boolean wall = x == 0 || z == 0 || x == POOL_SIZE - 1 || z == POOL_SIZE - 1;
                for (int y = 2; y <= wallTop; y++) {
                    helper.setBlock(new BlockPos(x, y, z),
                            wall ? Blocks.STONE : (y <= 1 + POOL_DEPTH ? Blocks.WATER : Blocks.AIR));
                }
            }
        }
        // Integer division gives 5 / 2 = 2, the centre column, at height 4, the air layer right
        // above the water, so the duck drops about one block onto the surface.
        BlockPos middle = new BlockPos(POOL_SIZE / 2, wallTop, POOL_SIZE / 2);
        RubberDuck duck = helper.spawn(FemboyEntities.RUBBER_DUCK.get(), middle);

        // One-element arrays so the lambda below can update them; they keep the deepest draft and
        // fastest vertical speed seen across the float window.
        double[] deepest = {0.0};
        double[] fastest = {0.0};
        helper.onEachTick(() -> {
            // Sampling starts at tick 40, the same as SPLASH_TICKS, so the fall and the splash are
            // not measured. The isAlive guard stops the sampler touching the duck after it is
            // discarded.
            if (helper.getTick() >= SPLASH_TICKS && duck.isAlive()) {
                deepest[0] = Math.max(deepest[0], duck.getFluidHeight(FluidTags.WATER));
                fastest[0] = Math.max(fastest[0], Math.abs(duck.getDeltaMovement().y));
            }
        });

        // The check runs at 40 + 40 = 80 ticks, so the sampler has covered the whole 40-tick float
        // window.
        helper.runAfterDelay(SPLASH_TICKS + FLOAT_WINDOW_TICKS, () -> {
            double draft = duck.getFluidHeight(FluidTags.WATER);
            helper.assertTrue(duck.isInWater(), "the duck is on the water");
            // The current draft must be at least 0.05 while the deepest seen must be at most 0.30;
            // for example a draft of 0.12 that once reached 0.35 fails.
            helper.assertTrue(draft >= MIN_DRAFT && deepest[0] <= MAX_DRAFT,
                    "the duck floats high, draft " + draft + ", deepest " + deepest[0]);
            // The fastest absolute vertical speed in the window must stay under 0.02, so one bob
            // of 0.03 anywhere in the window fails.
            helper.assertTrue(fastest[0] < MAX_BOB_SPEED,
                    "the duck has settled, fastest bob " + fastest[0]);
            duck.discard();
            helper.succeed();
        });
    }

    // ------------------------------------------------------------------ headpats

    /**
     * A headpat needs sneaking and an empty hand; it makes a pet Cozy and heals it a little.
     * Rubber ducks keep their sneak-click for sitting.
     */
    public static void headpatAPet(GameTestHelper helper) {
        // The cat has a new owner and starts at 4 health, so any heal from the headpat shows up as
        // health above HURT_HEALTH.
        ServerPlayer owner = helper.makeMockServerPlayerInLevel();
        Cat cat = helper.spawn(EntityTypes.CAT, MOB_POS);
        cat.tame(owner);
        cat.setHealth(HURT_HEALTH);

        // Standing: nothing happens.
        helper.assertTrue(Headpats.interact(owner, cat, InteractionHand.MAIN_HAND) == EventResult.pass(),
                "standing: no headpat");

        // A stick in the hand owns the click.
        owner.setShiftKeyDown(true);
        // Sneaking but holding a stick must still return pass, so the headpat leaves the click to
        // the item.
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        helper.assertTrue(Headpats.interact(owner, cat, InteractionHand.MAIN_HAND) == EventResult.pass(),
                "holding a stick: no headpat");

        // The real thing: Cozy.
        helper.assertFalse(cat.hasEffect(FemboyEffects.COZY.asHolder()), "not Cozy yet");
        // Sneaking with an empty hand is the one case that pats: the cat must get Cozy and go
        // above 4 health. The call's result is not checked here, only its effects.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Headpats.interact(owner, cat, InteractionHand.MAIN_HAND);
        helper.assertTrue(cat.hasEffect(FemboyEffects.COZY.asHolder()), "the cat is Cozy");
        helper.assertTrue(cat.getHealth() > HURT_HEALTH, "and a little healed");

        // Ducks can't be patted.
        RubberDuck duck = helper.spawn(FemboyEntities.RUBBER_DUCK.get(), MOB_POS.east());
        duck.tame(owner);
        // canPat is asked directly; for a tamed duck it must say false.
        helper.assertFalse(Headpats.canPat(duck), "rubber ducks keep their sneak-click (sit)");

        // Mock players are removed by hand, as they are not tied to any cleanup.
        owner.level().getServer().getPlayerList().remove(owner);
        cat.discard();
        duck.discard();
        helper.succeed();
    }

    /**
     * Player to player, run directly on the server: the headpat makes the friend Cozy, and a
     * second one right after is on cooldown.
     */
    public static void headpatAPlayer(GameTestHelper helper) {
        // pat is called directly with two mock players, so no click or packet is involved.
        ServerPlayer patter = helper.makeMockServerPlayerInLevel();
        ServerPlayer friend = helper.makeMockServerPlayerInLevel();

        // The first pat must return true and give the friend Cozy; the second, on the same tick
        // from the same patter, must return false.
        helper.assertTrue(Headpats.pat(helper.getLevel(), patter, friend), "the headpat lands");
        helper.assertTrue(friend.hasEffect(FemboyEffects.COZY.asHolder()), "the friend is Cozy");
        helper.assertFalse(Headpats.pat(helper.getLevel(), patter, friend), "right away again: cooldown");

        patter.level().getServer().getPlayerList().remove(patter);
        friend.level().getServer().getPlayerList().remove(friend);
        helper.succeed();
    }

    /**
     * Everyone / Teammates / Nobody, enforced on the server from the value each client
     * reports.
     */
    public static void headpatsNeedConsent(GameTestHelper helper) {
        var level = helper.getLevel();
        // Three survival players side by side at x 1, 2 and 3: the patter, the one being patted,
        // and an outsider who never joins the team.
        ServerPlayer patter = InteriorGameTests.survivalPlayer(helper, "headpat_patter", new BlockPos(1, 1, 1));
        ServerPlayer friend = InteriorGameTests.survivalPlayer(helper, "headpat_friend", new BlockPos(2, 1, 1));
        ServerPlayer stranger = InteriorGameTests.survivalPlayer(helper, "headpat_stranger", new BlockPos(3, 1, 1));
        // The team is made before the try so that the finally block can always remove it, together
        // with the three players.
        var team = level.getScoreboard().addPlayerTeam("femboymod_headpat_test");
        try {
            // "Everyone" is the default – until the client says otherwise.
            helper.assertValueEqual(Headpats.consent(friend), HeadpatConsent.EVERYONE, "until the client says otherwise");

            // Under NOBODY, pat must return false and give no Cozy effect.
            Headpats.setConsent(friend, HeadpatConsent.NOBODY);
            helper.assertFalse(Headpats.pat(level, patter, friend), "nobody: no headpat");
            helper.assertFalse(friend.hasEffect(FemboyEffects.COZY.asHolder()), "and no Cozy");

            // TEAMMATES with no shared team refuses the pat; once both are on the same team it
            // lands, while the stranger, outside the team, is still refused.
            Headpats.setConsent(friend, HeadpatConsent.TEAMMATES);
            helper.assertFalse(Headpats.pat(level, patter, friend), "teammates only, and they share no team");
            level.getScoreboard().addPlayerToTeam(friend.getScoreboardName(), team);
            level.getScoreboard().addPlayerToTeam(patter.getScoreboardName(), team);
            helper.assertTrue(Headpats.pat(level, patter, friend), "a teammate's headpat lands");
            helper.assertTrue(friend.hasEffect(FemboyEffects.COZY.asHolder()), "the friend is Cozy");
            helper.assertFalse(Headpats.pat(level, stranger, friend), "someone from outside the team can't");

            // Switching back to EVERYONE lets the stranger through.
            Headpats.setConsent(friend, HeadpatConsent.EVERYONE);
            helper.assertTrue(Headpats.pat(level, stranger, friend), "everyone: anyone can");

            // The payload carries the choice; an unknown index lands in the strictest bucket.
            var buf = new RegistryFriendlyByteBuf(
                    Unpooled.buffer(), level.registryAccess());
            // Encoding and decoding on one buffer must give back TEAMMATES; the decode reads all
            // the written bytes, so the buffer is empty again afterwards.
            HeadpatConsentPayload.STREAM_CODEC.encode(buf, new HeadpatConsentPayload(HeadpatConsent.TEAMMATES));
            helper.assertValueEqual(HeadpatConsentPayload.STREAM_CODEC.decode(buf).consent(),
                    HeadpatConsent.TEAMMATES, "round trip");
            // Writes only the varint 99 where the next decode reads, which assumes the codec
            // stores the consent as a varint index; an index with no matching value must decode as
            // NOBODY.
            buf.writeVarInt(99);
            helper.assertValueEqual(HeadpatConsentPayload.STREAM_CODEC.decode(buf).consent(),
                    HeadpatConsent.NOBODY, "an unknown value means the strictest");
            // succeed is called inside the try, so the cleanup in finally runs after success as
            // well as after a failed assertion.
            helper.succeed();
        } finally {
            // The team and all three players are removed every time, so the scoreboard and player
            // list are left as they were before the test.
            level.getScoreboard().removePlayerTeam(team);
            for (ServerPlayer player : List.of(patter, friend, stranger)) {
                level.getServer().getPlayerList().remove(player);
            }
        }
    }
}
