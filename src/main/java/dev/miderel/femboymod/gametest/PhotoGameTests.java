/*
 * Runs game tests for the photo feature against a live server. They upload a one-colour test
 * picture through PhotoService and then check paper use, the cooldown, the printed item's data,
 * the world's PhotoIndex and PhotoStore. Each test gets its player through withPlayer. At the end
 * each calls PhotoService.forget to clear per-player upload state, so one test's cooldown doesn't
 * block the next. The capping test first drives a standalone PhotoIndex with small caps, then uses
 * the server's store.
 */
package dev.miderel.femboymod.gametest;

import static dev.miderel.femboymod.gametest.WearableGameTests.withPlayer;

import dev.miderel.femboymod.gametest.CosmeticGameTests.Entry;
import dev.miderel.femboymod.photo.PhotoCodec;
import dev.miderel.femboymod.photo.PhotoData;
import dev.miderel.femboymod.photo.PhotoIndex;
import dev.miderel.femboymod.photo.PhotoService;
import dev.miderel.femboymod.photo.PhotoStore;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/**
 * Photo camera, end to end against a running server: what the printer
 * charges, how the paper cooldown works, what the world holds on to, and
 * what happens to pictures once there are too many.
 */
public final class PhotoGameTests {

    /**
     * Pairs each test name with its method for the shared test runner's Entry list.
     */
    public static final List<Entry> ALL = List.of(
            new Entry("photo_print_costs_paper", PhotoGameTests::photoPrintCostsPaper),
            new Entry("photo_needs_paper_and_waits", PhotoGameTests::photoNeedsPaperAndWaits),
            new Entry("photo_stored_and_loaded", PhotoGameTests::photoStoredAndLoaded),
            new Entry("photo_folder_stays_capped", PhotoGameTests::photoFolderStaysCapped));

    private PhotoGameTests() {}

    /**
     * Builds a valid upload: a 128 by 128 pixel array of one colour, made fully opaque by ORing in
     * 0xFF000000, encoded with PhotoCodec.
     */
    private static byte[] picture() {
        int[] pixels = new int[PhotoCodec.SIZE * PhotoCodec.SIZE];
        Arrays.fill(pixels, 0xFFF291BE | 0xFF000000);
        return PhotoCodec.encode(pixels);
    }

    /**
     * Scans every inventory slot in order and returns the first photo item, or EMPTY when none is
     * found.
     */
    private static ItemStack findPhoto(ServerPlayer player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (player.getInventory().getItem(slot).is(FemboyItems.PHOTO.get())) {
                return player.getInventory().getItem(slot);
            }
        }
        return ItemStack.EMPTY;
    }

    /** In survival, every picture consumes one piece of paper. */
    public static void photoPrintCostsPaper(GameTestHelper helper) {
        withPlayer(helper, player -> {
            // Survival so the paper cost applies; the creative test below prints without paper.
            player.setGameMode(GameType.SURVIVAL);
            player.getInventory().add(new ItemStack(Items.PAPER, 3));

            PhotoService.upload(player, picture());
            // Three sheets minus one print leaves two.
            helper.assertValueEqual(player.getInventory().countItem(Items.PAPER), 2, "paper left");
            ItemStack photo = findPhoto(player);
            helper.assertFalse(photo.isEmpty(), "photo printed");
            PhotoData data = photo.get(FemboyComponents.PHOTO.get());
            helper.assertTrue(data != null && data.author().equals(player.getGameProfile().name()), "photo has id and author");

            // The world's index records the photo under its author.
            PhotoIndex index = PhotoIndex.get(player.level().getServer());
            // count is per author, so exactly one picture must be listed under this player's UUID.
            helper.assertTrue(index.contains(data.id()) && index.count(player.getUUID()) == 1, "the world's index lists it as theirs");
            // Clears the cooldown this print started, so the next test's first upload isn't held
            // back.
            PhotoService.forget(player);
        });
    }

    /**
     * Printing needs paper, and a print right after another has to wait for
     * the cooldown. Paper only goes when a picture comes out.
     */
    public static void photoNeedsPaperAndWaits(GameTestHelper helper) {
        withPlayer(helper, player -> {
            player.setGameMode(GameType.SURVIVAL);

            // Without paper nothing is printed.
            PhotoService.upload(player, picture());
            helper.assertTrue(findPhoto(player).isEmpty(), "no paper, no photo");

            // Garbage without paper isn't decoded and starts no wait.
            PhotoService.upload(player, new byte[]{1, 2, 3});
            // Paper is added only after the garbage upload. If the next valid print takes paper (3
            // becomes 2), the garbage started no cooldown.
            player.getInventory().add(new ItemStack(Items.PAPER, 3));
            PhotoService.upload(player, picture());
            helper.assertValueEqual(player.getInventory().countItem(Items.PAPER), 2, "garbage without paper wasn't decoded, so no wait");

            // The next one right away waits for the cooldown.
            PhotoService.upload(player, picture());
            // Still 2: this print hit the cooldown and took no paper.
            helper.assertValueEqual(player.getInventory().countItem(Items.PAPER), 2, "second print right away waits for the cooldown");

            // Forgetting the player resets the cooldown; broken data costs
            // nothing, but the next upload still waits.
            PhotoService.forget(player);
            // forget has cleared the cooldown, and this broken upload takes no paper.
            PhotoService.upload(player, new byte[]{1, 2, 3});
            helper.assertValueEqual(player.getInventory().countItem(Items.PAPER), 2, "broken data is not printed and costs nothing");
            PhotoService.upload(player, picture());
            // Still 2 again: unlike the paperless garbage earlier, this broken upload did start a
            // wait.
            helper.assertValueEqual(player.getInventory().countItem(Items.PAPER), 2, "after a broken upload the next one waits");
            // Leaves no cooldown behind for the next test.
            PhotoService.forget(player);
        });
    }

    /**
     * A print's id points to a stored picture that decodes, and an unknown
     * id points to nothing, without an error.
     */
    public static void photoStoredAndLoaded(GameTestHelper helper) {
        withPlayer(helper, player -> {
            // Creative: no paper needed.
            PhotoService.upload(player, picture());
            PhotoData data = findPhoto(player).get(FemboyComponents.PHOTO.get());
            helper.assertTrue(data != null, "photo printed in creative without paper");

            // join blocks until the load completes, and orElseThrow fails the test if nothing is
            // stored under the print's id.
            byte[] stored = PhotoStore.load(player.level().getServer(), data.id()).join().orElseThrow();
            helper.assertTrue(PhotoCodec.decode(stored).isPresent(), "stored picture decodes");

            // A random id matches no stored picture, so the load completes with an empty Optional
            // rather than failing.
            helper.assertTrue(PhotoStore.load(player.level().getServer(), UUID.randomUUID()).join().isEmpty(), "unknown id: nothing");
            PhotoService.forget(player);
        });
    }

    /**
     * How pictures fade once there are too many: {@link PhotoIndex} fades
     * what has been looked at least recently, per author and across the
     * server, and keeps that order through a save. A deleted picture is
     * then gone from the store.
     */
    public static void photoFolderStaysCapped(GameTestHelper helper) {
        UUID alice = UUID.randomUUID();
        UUID bob = UUID.randomUUID();
        UUID a1 = UUID.randomUUID();
        UUID a2 = UUID.randomUUID();
        UUID a3 = UUID.randomUUID();
        UUID b1 = UUID.randomUUID();
        UUID b2 = UUID.randomUUID();
        UUID b3 = UUID.randomUUID();
        UUID c1 = UUID.randomUUID();

        // A fresh index rather than the world's, so only the caps passed below are in play.
        PhotoIndex index = new PhotoIndex();

        // Her own cap is two.
        helper.assertTrue(index.add(a1, alice, /*own*/ 2, /*server*/ 4).isEmpty(), "first picture: nothing fades");
        helper.assertTrue(index.add(a2, alice, 2, 4).isEmpty(), "at the cap: nothing fades");
        // Having looked at the old one, it is the newer one that fades.
        index.seen(a1);
        // Trace: alice holds a1 and a2, and a1 was just seen, so a2 is the least recently seen.
        // Adding a3 makes three against her cap of two, and a2 goes.
        helper.assertValueEqual(index.add(a3, alice, 2, 4), List.of(a2), "her least recently seen fades, not the one just looked at");
        helper.assertValueEqual(index.count(alice), 2, "two of hers left");

        // Another one's own cap does not touch hers.
        index.add(b1, bob, 2, 4);
        index.add(b2, bob, 2, 4);
        // Bob's third picture drops b1, his oldest. Alice's a1 and a3 stay, for four in total,
        // within the server cap of four.
        helper.assertValueEqual(index.add(b3, bob, 2, 4), List.of(b1), "his own cap takes his oldest, not hers");

        // The server cap goes across everyone, not by who holds them.
        helper.assertValueEqual(index.add(c1, UUID.randomUUID(), 2, 3), List.of(a1, a3), "past the total the oldest of anyone go");
        // Adding c1 made five against a server cap of three. The two least recent across all
        // authors, a1 and then a3, went, leaving b2, b3 and c1.
        helper.assertValueEqual(index.size(), 3, "three left");

        // The codec saves and brings back authors, not only ids.
        RegistryOps<Tag> ops = helper.getLevel().registryAccess().createSerializationContext(NbtOps.INSTANCE);
        Tag saved = PhotoIndex.CODEC.encodeStart(ops, index).getOrThrow();
        PhotoIndex loaded = PhotoIndex.CODEC.parse(ops, saved).getOrThrow();
        // Bob still has b2 and b3 after the round trip.
        helper.assertValueEqual(loaded.count(bob), 2, "authors survive a save");
        // The loaded index holds b2, b3 and c1, so a fourth picture over a server cap of three
        // drops the least recent, b2. That shows the recency order survived the save.
        helper.assertValueEqual(loaded.add(UUID.randomUUID(), alice, 0, 3), List.of(b2), "and so does the order");

        // A deleted picture is gone from the store.
        withPlayer(helper, player -> {
            PhotoService.upload(player, picture());
            PhotoData data = findPhoto(player).get(FemboyComponents.PHOTO.get());
            helper.assertTrue(data != null, "photo printed");
            MinecraftServer server = player.level().getServer();
            // Deletes the print's stored picture directly; join waits so the load below sees the
            // deletion.
            PhotoStore.delete(server, data.id()).join();
            helper.assertTrue(PhotoStore.load(server, data.id()).join().isEmpty(), "a faded picture is gone from disk and cache");
            // Clears the upload cooldown started by this print.
            PhotoService.forget(player);
        });
    }
}
