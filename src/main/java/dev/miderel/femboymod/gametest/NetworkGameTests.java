/*
 * Runs server-side game tests for cosmetic syncing and packet handling; each is a static method
 * taking a GameTestHelper and is registered by name in ALL. Most tests get their player from
 * withPlayer and undo what they change (worn slots, emote state, dirty marks, game rules) so later
 * tests start clean. Two tests depend on listeners that listen() installs once. Those listeners
 * read REFUSE_HEAD and UNEQUIPS, static collections keyed by player UUID. A test therefore affects
 * only players it has enrolled, and it must remove them in a finally block.
 */
package dev.miderel.femboymod.gametest;

import static dev.miderel.femboymod.gametest.WearableGameTests.withPlayer;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticEquipEvent;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticUnequipEvent;
import dev.miderel.femboymod.config.ServerSettings;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.cosmetic.PvpCombat;
import dev.miderel.femboymod.emote.Emote;
import dev.miderel.femboymod.gametest.CosmeticGameTests.Entry;
import dev.miderel.femboymod.menu.CosmeticPanelActions;
import dev.miderel.femboymod.menu.CosmeticsMenu;
import dev.miderel.femboymod.network.CosmeticsSyncPayload;
import dev.miderel.femboymod.network.CreativeCosmeticSetPayload;
import dev.miderel.femboymod.network.EmotePayloads;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.world.FemboyGameRules;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRule;

/**
 * Sync and protocol checks: equip/unequip events, the creative packet,
 * emotes, the PvP armor reveal and the server settings.
 */
public final class NetworkGameTests {

    /**
     * Pairs each test name with its method; a public test method that is not listed here is not
     * part of ALL.
     */
    public static final List<Entry> ALL = List.of(
            new Entry("outfit_changes_sync_once_per_tick", NetworkGameTests::outfitChangesSyncOncePerTick),
            new Entry("others_see_a_backpack_without_its_contents", NetworkGameTests::othersSeeABackpackWithoutItsContents),
            new Entry("creative_cosmetic_packet_is_checked", NetworkGameTests::creativeCosmeticPacketIsChecked),
            new Entry("emotes_play_one_at_a_time", NetworkGameTests::emotesPlayOneAtATime),
            new Entry("pvp_fights_reveal_hidden_armor", NetworkGameTests::pvpFightsRevealHiddenArmor),
            new Entry("server_settings_follow_the_server", NetworkGameTests::serverSettingsFollowTheServer),
            new Entry("presets_respect_equip_rules", NetworkGameTests::presetsRespectEquipRules),
            new Entry("shift_click_off_posts_unequip", NetworkGameTests::shiftClickOffPostsUnequip));

    /**
     * UUIDs of players whose head-accessory equips the equip listener cancels. Only the preset
     * test adds to it, and it removes the player in finally so other tests' equips go through.
     */
    private static final Set<UUID> REFUSE_HEAD = ConcurrentHashMap.newKeySet();
    /**
     * Per-player unequip counters. The listener only bumps an entry that is already present, so
     * counting starts when a test puts 0 and stops when it removes the key.
     */
    private static final Map<UUID, Integer> UNEQUIPS = new ConcurrentHashMap<>();
    /**
     * Guards listen() so the listeners are registered once per run, not once per test. It is only
     * read and written inside the synchronized method.
     */
    private static boolean listening;

    /**
     * Registers both listeners the first time it is called; later calls return at once. The
     * listeners stay registered for the rest of the run, so they act only on players enrolled in
     * REFUSE_HEAD or UNEQUIPS.
     */
    private static synchronized void listen() {
        if (listening) return;
        listening = true;
        FemboyMod.api().events().addListener(CosmeticEquipEvent.class, event -> {
            // Cancels only when the player is enrolled and the slot is the head accessory, so an
            // enrolled player's equips into other slots still succeed.
            if (REFUSE_HEAD.contains(event.entity().getUUID()) && FemboySlots.HEAD_ACCESSORY.equals(event.slot())) {
                event.cancel();
            }
        });
        FemboyMod.api().events().addListener(CosmeticUnequipEvent.class,
                event -> UNEQUIPS.computeIfPresent(event.entity().getUUID(), (id, count) -> count + 1));
    }

    private NetworkGameTests() {}

    /** A burst of outfit changes coalesces into a single sync per tick. */
    public static void outfitChangesSyncOncePerTick(GameTestHelper helper) {
        withPlayer(helper, player -> {
            // Several changes through the manager. None of them may resend
            // immediately, but they do mark the player dirty.
            CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
            // Five toggles alternate hidden true and false (i = 0..4) and end on true; the point
            // is a burst of changes, not the final state.
            for (int i = 0; i < 5; i++) {
                CosmeticsManager.setHidden(player, FemboySlots.HEAD_ACCESSORY, i % 2 == 0);
            }
            CosmeticsManager.setArmorVisibility(player, EquipmentSlot.HEAD, ArmorVisibility.SHOW);
            helper.assertTrue(CosmeticsSyncPayload.isDirty(player), "queued, not sent right away");

            // The end-of-tick flush sends it and clears the mark.
            helper.assertTrue(CosmeticsSyncPayload.flushDirty() >= 1, "sent at the end of the tick");
            // The check above allows a count above one. The cleared mark is what shows this player
            // was sent once, not once per change.
            helper.assertFalse(CosmeticsSyncPayload.isDirty(player), "once");
        });
    }

    /**
     * A worn backpack's contents never reach the other players: their
     * model only needs to know it's a backpack. The owner still sees
     * what's in it.
     */
    public static void othersSeeABackpackWithoutItsContents(GameTestHelper helper) {
        withPlayer(helper, player -> {
            ItemStack backpack = new ItemStack(FemboyItems.CANVAS_BACKPACK.get());
            // A full stack of diamonds gives the backpack real contents for the payload to strip.
            backpack.set(DataComponents.CONTAINER,
                    ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIAMOND, 64))));
            CosmeticsManager.set(player, FemboySlots.BACK, backpack);

            // Through the sync payload for others the contents are gone.
            ItemStack own = CosmeticsSyncPayload.of(player, true).cosmetics().get(FemboySlots.BACK);
            // The boolean picks the owner's view (true) or everyone else's (false); both are built
            // from the same worn stack.
            ItemStack seen = CosmeticsSyncPayload.of(player, false).cosmetics().get(FemboySlots.BACK);
            helper.assertTrue(own.has(DataComponents.CONTAINER), "the owner sees what's inside");
            helper.assertTrue(seen.is(FemboyItems.CANVAS_BACKPACK.get()), "others see the backpack");
            helper.assertFalse(seen.has(DataComponents.CONTAINER), "but not what's inside");

            // The worn stack itself is untouched: only the wire copy is
            // decontented.
            ItemStack worn = CosmeticsManager.get(player).get(FemboySlots.BACK);
            helper.assertTrue(worn.has(DataComponents.CONTAINER), "the worn backpack keeps its contents");

            // Clears the back slot so the filled backpack doesn't stay worn after the test.
            CosmeticsManager.set(player, FemboySlots.BACK, ItemStack.EMPTY);
        });
    }

    /**
     * The real packet decoder rejects an invalid stack, and the packet only
     * ever acts for a creative player who's in their own inventory.
     */
    public static void creativeCosmeticPacketIsChecked(GameTestHelper helper) {
        withPlayer(helper, player -> {
            Identifier head = FemboySlots.HEAD_ACCESSORY;
            ItemStack ears = new ItemStack(FemboyItems.CAT_EARS.get());

            // Legitimate use: a creative player in their own inventory.
            helper.assertTrue(CosmeticPanelActions.creativeSet(player, head, ears.copy()),
                    "creative, in the inventory: fine");
            // Removes the ears the legitimate call just equipped, so the final empty-slot check
            // reflects only the refused attempts below.
            CosmeticsManager.set(player, head, ItemStack.EMPTY);

            // A stack with a raised stack size and a max damage must not get
            // through the decoder.
            ItemStack broken = ears.copy();
            // These two components together make the invalid stack that the decoder is expected to
            // reject.
            broken.set(DataComponents.MAX_STACK_SIZE, 64);
            broken.set(DataComponents.MAX_DAMAGE, 10);
            // Builds the client bytes by hand, the slot id and then the optional stack, so the
            // real payload codec decodes them as if they came off the network.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                    helper.getLevel().registryAccess());
            Identifier.STREAM_CODEC.encode(buf, head);
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, broken);
            boolean rejected = false;
            // Any RuntimeException from decode counts as a rejection, and the finally releases the
            // buffer whether or not decode throws.
            try {
                CreativeCosmeticSetPayload.STREAM_CODEC.decode(buf);
            } catch (RuntimeException expected) {
                rejected = true;
            } finally {
                buf.release();
            }
            helper.assertTrue(rejected, "an invalid stack doesn't decode");

            // Spectator mode alone must make the call return false.
            player.setGameMode(GameType.SPECTATOR);
            helper.assertFalse(CosmeticPanelActions.creativeSet(player, head, ears.copy()), "not for spectators");

            player.setGameMode(GameType.CREATIVE);
            // A generic one-row chest set as the open menu puts the player outside their own
            // inventory; the next lines restore inventoryMenu.
            player.containerMenu = new ChestMenu(MenuType.GENERIC_9x1, 1, player.getInventory(),
                    new SimpleContainer(9), 1);
            helper.assertFalse(CosmeticPanelActions.creativeSet(player, head, ears.copy()), "not with a chest open");
            player.containerMenu = player.inventoryMenu;

            helper.assertTrue(CosmeticsManager.get(player).get(head).isEmpty(), "nothing got through");
        });
    }

    /**
     * tryPlay refuses any emote, the same one or a different one, while one is active for the
     * player. After forget clears that state, a new emote plays again.
     */
    public static void emotesPlayOneAtATime(GameTestHelper helper) {
        withPlayer(helper, player -> {
            helper.assertTrue(EmotePayloads.tryPlay(player, Emote.WAVE), "the first one plays");
            helper.assertFalse(EmotePayloads.tryPlay(player, Emote.WAVE), "the same tick: still waving");
            helper.assertFalse(EmotePayloads.tryPlay(player, Emote.HEART_HANDS), "another one waits too");
            EmotePayloads.forget(player);
            helper.assertTrue(EmotePayloads.tryPlay(player, Emote.HEART_HANDS), "after it ends (or a relog) it plays");
            // Clears the heart-hands emote so it isn't left active for this player.
            EmotePayloads.forget(player);
        });
    }

    /**
     * Both fighters reveal their armor, the flag is in the sync payload
     * and the other fighter is marked for a resend right away. A logout
     * forgets it.
     */
    public static void pvpFightsRevealHiddenArmor(GameTestHelper helper) {
        withPlayer(helper, first -> {
            // The opponent is a second mock player in the same level. withPlayer does not supply
            // it, so the test removes it itself.
            ServerPlayer second = helper.makeMockServerPlayerInLevel();
            try {
                helper.assertFalse(CosmeticsSyncPayload.of(first, false).armorRevealed(), "no fight, no reveal");
                second.hurtServer(second.level(), first.damageSources().playerAttack(first), 1.0F);
                helper.assertTrue(PvpCombat.revealsArmor(first) && PvpCombat.revealsArmor(second), "both fighters");
                helper.assertTrue(CosmeticsSyncPayload.of(first, false).armorRevealed(), "everyone gets told");
                helper.assertTrue(CosmeticsSyncPayload.isDirty(second), "and right away");
            } finally {
                // Removing the player from the player list is the logout. It sits in finally so
                // the mock player never stays on the server when an assert fails.
                second.level().getServer().getPlayerList().remove(second);
            }
            // Checked after removal: the reveal state must be dropped for a player who left.
            helper.assertFalse(PvpCombat.revealsArmor(second), "forgotten on logout");
            // Flushes the dirty mark the fight set so it doesn't linger into later isDirty checks.
            CosmeticsSyncPayload.flushDirty();
        });
    }

    /**
     * The server settings follow the {@code set_bonuses} game rule, and the
     * payload survives a wire round trip.
     */
    public static void serverSettingsFollowTheServer(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();
        GameRule<Boolean> rule = FemboyGameRules.SET_BONUSES.get();
        // Saves the rule's current value so the finally block can restore it. Game rules are
        // world-wide, so leaving the rule changed would reach other tests.
        boolean before = helper.getLevel().getGameRules().get(rule).booleanValue();
        try {
            helper.getLevel().getGameRules().set(rule, false, server);
            // ServerSettings.of reads the rule from the server at call time, so it reports the
            // value set just above.
            helper.assertFalse(ServerSettings.of(server).setBonuses(), "game rule off: sets off for clients too");

            helper.getLevel().getGameRules().set(rule, true, server);
            // The values only need to come back equal: a one-element slot list and 42.
            ServerSettings settings = new ServerSettings(true, List.of(FemboySlots.TAIL), 42);
            // A plain ByteBuf is enough here because the settings codec encodes to ByteBuf, unlike
            // the creative packet above, which needs registry access.
            ByteBuf buf = Unpooled.buffer();
            try {
                ServerSettings.STREAM_CODEC.encode(buf, settings);
                helper.assertValueEqual(ServerSettings.STREAM_CODEC.decode(buf), settings, "round trip");
            } finally {
                buf.release();
            }
        } finally {
            helper.getLevel().getGameRules().set(rule, before, server);
        }
        // Succeeds explicitly once all checks pass and the rule has been restored.
        helper.succeed();
    }

    /**
     * A preset whose equip an event listener refuses equips nothing and
     * leaves the item in the inventory.
     *
     * <p>Aimed at by index through the button, the way the panel does it.</p>
     */
    public static void presetsRespectEquipRules(GameTestHelper helper) {
        // Installs the listeners first; enrolling in REFUSE_HEAD does nothing until they are
        // registered.
        listen();
        withPlayer(helper, player -> {
            // Cat ears worn while button 5 is clicked.
            CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
            // The same menu instance takes both button clicks below.
            CosmeticsMenu menu = new CosmeticsMenu(0, player.getInventory());
            menu.clickMenuButton(player, 5);

            // Head free and the ears in the inventory, but the equip event
            // refuses the head.
            CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, ItemStack.EMPTY);
            player.getInventory().add(new ItemStack(FemboyItems.CAT_EARS.get()));
            // Enrolls the player so the listener cancels the head equip. The removal in finally
            // keeps a throwing click from leaving head equips refused for later tests.
            REFUSE_HEAD.add(player.getUUID());
            try {
                menu.clickMenuButton(player, 0);
            } finally {
                REFUSE_HEAD.remove(player.getUUID());
            }
            helper.assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).isEmpty(), "refused: not worn");
            // Exactly one pair of ears means the one added above was not consumed by the cancelled
            // equip.
            helper.assertValueEqual(player.getInventory().countItem(FemboyItems.CAT_EARS.get()), 1, "still in the inventory");
        });
    }

    /**
     * Quick-moving a cosmetic out of the menu takes it off into the
     * inventory and posts exactly one unequip event.
     */
    public static void shiftClickOffPostsUnequip(GameTestHelper helper) {
        listen();
        withPlayer(helper, player -> {
            // Putting 0 starts counting for this player; without it the listener's
            // computeIfPresent would skip them.
            UNEQUIPS.put(player.getUUID(), 0);
            try {
                CosmeticsManager.set(player, FemboySlots.HEAD_ACCESSORY, new ItemStack(FemboyItems.CAT_EARS.get()));
                CosmeticsMenu menu = new CosmeticsMenu(0, player.getInventory());
                // The quick-move index is the head accessory's position in orderedSlots, so this
                // relies on the menu's slots following that order.
                int index = CosmeticsManager.orderedSlots().indexOf(FemboySlots.HEAD_ACCESSORY);
                menu.quickMoveStack(player, index);
                helper.assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).isEmpty(), "taken off");
                helper.assertValueEqual(player.getInventory().countItem(FemboyItems.CAT_EARS.get()), 1, "into the inventory");
                // Exactly 1 catches both a missing event and one posted twice.
                helper.assertValueEqual(UNEQUIPS.get(player.getUUID()), 1, "one unequip event");
            } finally {
                UNEQUIPS.remove(player.getUUID());
            }
        });
    }
}
