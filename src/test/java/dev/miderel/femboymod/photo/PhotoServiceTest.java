/*
 * Drives photo uploads sent from the client. The server checks the data, spends one paper and
 * gives a photo item carrying PhotoData. It records the photo in the world's PhotoIndex, writes
 * its bytes to a file in the world folder, and sends them back when asked by id. The tests also
 * cover the wait between prints, refusal of bad or oversized data, and the 50-photo limit per
 * author that drops the least recently seen one. Finally they check that PhotoIndex's codec keeps
 * both authors and order.
 */
package dev.miderel.femboymod.photo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.launch.Start;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

class PhotoServiceTest {
    /**
     * One flat-coloured picture, encoded once and reused by both tests.
     */
    private static final byte[] PICTURE = picture();

    private MinecraftServer server;
    private ServerPlayer alex;

    private static byte[] picture() {
        int[] pixels = new int[PhotoCodec.RAW_BYTES];
        Arrays.fill(pixels, 0xFFF291BE);
        return PhotoCodec.encode(pixels);
    }

    private void join() {
        this.server = TestGame.server();
        this.alex = Start.join(this.server, "Alex");
        // Two paper, so after one print a paper is left, and a refused print can be seen not to
        // take it.
        this.alex.getInventory().add(new ItemStack(Items.PAPER, 2));
        NetworkManager.setLocalPlayer(this.alex);
    }

    /**
     * Sends the upload, ticks once so the server handles it, then takes the first photo item out
     * of Alex's inventory and returns its PhotoData. A null result means nothing was printed.
     * Emptying the slot keeps a later call from finding the same photo again.
     */
    private PhotoData upload(byte[] data) {
        NetworkManager.sendToServer(new PhotoPayloads.Upload(data));
        this.server.tick();
        for (int slot = 0; slot < this.alex.getInventory().getContainerSize(); slot++) {
            ItemStack stack = this.alex.getInventory().getItem(slot);
            if (stack.is(FemboyItems.PHOTO.get())) {
                this.alex.getInventory().setItem(slot, ItemStack.EMPTY);
                return stack.get(FemboyComponents.PHOTO.get());
            }
        }
        return null;
    }

    @Test
    void anUploadIsStoredIndexedAndPrintedOnPaperAndTheClientGetsItBackById() throws Exception {
        join();
        PhotoData photo = upload(PICTURE);
        assertEquals("Alex", photo.author());
        assertEquals(1, this.alex.getInventory().countItem(Items.PAPER));
        assertTrue(PhotoIndex.get(this.server).contains(photo.id()) && PhotoIndex.get(this.server).count(this.alex.getUUID()) == 1);
        Path file = this.server.getWorldPath(LevelResource.ROOT).resolve("femboymod/photos/" + photo.id() + ".photo");
        // The file can appear only after the tick returns, so this polls up to 100 times, 20 ms
        // apart (about two seconds), before reading it.
        for (int i = 0; i < 100 && !Files.exists(file); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(PICTURE, Files.readAllBytes(file));

        Map<UUID, byte[]> received = new HashMap<>();
        PhotoPayloads.Picture.onClient = received::put;
        NetworkManager.sendToServer(new PhotoPayloads.Request(photo.id()));
        this.server.tick();
        this.server.tick();
        assertArrayEquals(PICTURE, received.get(photo.id()));

        // An upload straight after the first prints nothing and leaves the one remaining paper.
        assertEquals(null, upload(PICTURE), "a wait between prints");
        assertEquals(1, this.alex.getInventory().countItem(Items.PAPER));
    }

    @Test
    void badOrOversizedDataIsRefusedAndTheOldestPhotosGoPastTheLimit() {
        join();
        // Three bytes don't decode, so no photo is made and no paper is spent.
        assertEquals(null, upload(new byte[] {1, 2, 3}));
        assertEquals(2, this.alex.getInventory().countItem(Items.PAPER), "bad data costs no paper");
        // Data one byte over MAX_BYTES is refused by a throw at send time, so it never reaches the
        // server.
        assertThrows(RuntimeException.class, () -> NetworkManager.sendToServer(new PhotoPayloads.Upload(new byte[PhotoCodec.MAX_BYTES + 1])));

        PhotoIndex index = PhotoIndex.get(this.server);
        // The entry added first is the one expected to go; 49 more follow, giving Alex 50 entries.
        UUID oldest = UUID.randomUUID();
        index.add(oldest, this.alex.getUUID(), 0, 0);
        for (int i = 1; i < 50; i++) {
            index.add(UUID.randomUUID(), this.alex.getUUID(), 0, 0);
        }
        for (int i = 0; i < 20; i++) {
            this.server.tick();
        }
        // This upload is Alex's 51st, so one entry is dropped: the count stays at 50, and it is
        // the first-added entry that goes.
        PhotoData photo = upload(PICTURE);
        assertTrue(index.contains(photo.id()));
        assertFalse(index.contains(oldest), "the author's least recently seen photo fades");
        assertEquals(50, index.count(this.alex.getUUID()));

        Tag saved = PhotoIndex.CODEC.encodeStart(NbtOps.INSTANCE, index).getOrThrow();
        PhotoIndex loaded = PhotoIndex.CODEC.parse(NbtOps.INSTANCE, saved).getOrThrow();
        assertEquals(50, loaded.count(this.alex.getUUID()), "authors survive a save");
        // The collection that add returns on the loaded copy must not hold the newest upload,
        // which the test takes to show the entry order came through the save.
        assertFalse(loaded.add(UUID.randomUUID(), this.alex.getUUID(), 50, 0).contains(photo.id()), "and so does the order");
    }
}
