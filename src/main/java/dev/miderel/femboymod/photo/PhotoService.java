/*
 * Handles photo printing and photo downloads on the server. upload checks whether photos are
 * enabled, the print cooldown, the bad-upload wait and paper, in that order. On success it stores
 * the bytes through PhotoStore, records them in PhotoIndex, deletes whatever the index evicts, and
 * gives the player a photo item. request rate-limits downloads per second, marks the photo as
 * used, and sends the bytes back once PhotoStore has loaded them. The static maps hold per-player
 * state keyed by UUID, and forget clears it for one player.
 */
package dev.miderel.femboymod.photo;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.registry.FemboyComponents;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Printing photos and answering photo requests, server-side. */
public final class PhotoService {

    private static final int TICKS_PER_SECOND = 20;
    /** Ticks to wait after an upload that failed to decode. */
    static final int BAD_UPLOAD_WAIT = 20;

    private static final Map<UUID, Long> LAST_PRINT = new HashMap<>();
    private static final Map<UUID, Long> LAST_BAD_UPLOAD = new HashMap<>();
    /**
     * Per player: index 0 is the current one-second window and index 1 is the number of requests
     * made in it.
     */
    private static final Map<UUID, long[]> REQUESTS = new HashMap<>();

    private PhotoService() {
    }

    /**
     * Prints the photo if the player may print and carries enough paper. The paper is only spent
     * on an upload that decodes.
     */
    public static void upload(ServerPlayer player, byte[] data) {
        var config = FemboyConfig.common().photos();
        if (!config.enabled()) {
            return;
        }

        var now = player.level().getGameTime();
        var last = LAST_PRINT.get(player.getUUID());
        // Measured in game time, and only set after a successful print, so failed or rejected
        // uploads do not start the cooldown.
        if (last != null && now - last < config.cooldownTicks()) {
            return;
        }
        var bad = LAST_BAD_UPLOAD.get(player.getUUID());
        if (bad != null && now - bad < BAD_UPLOAD_WAIT) {
            return;
        }

        // Creative players (instabuild) and a paper cost of 0 skip both the paper check and the
        // deduction.
        var free = player.getAbilities().instabuild || config.paperCost() == 0;
        if (!free && !hasPaper(player.getInventory(), config.paperCost())) {
            player.sendOverlayMessage(Component.translatable("message.femboymod.photo.no_paper", config.paperCost()));
            return;
        }

        if (PhotoCodec.decode(data).isEmpty()) {
            // No photo came out, so no paper is spent.
            LAST_BAD_UPLOAD.put(player.getUUID(), now);
            return;
        }
        if (!free) {
            takePaper(player.getInventory(), config.paperCost());
        }
        LAST_PRINT.put(player.getUUID(), now);

        var id = UUID.randomUUID();
        var server = player.level().getServer();
        var index = PhotoIndex.get(server);

        // The save is started before pruning, so the new photo is readable from the cache straight
        // away. The index never returns the new id as faded, so this photo is not deleted by the
        // loop below.
        PhotoStore.save(server, id, data);
        for (var faded : index.add(id, player.getUUID(), config.maxPerPlayer(), config.maxTotal())) {
            PhotoStore.delete(server, faded);
        }

        // The item only carries the photo's id and the author's name.
        var photo = new ItemStack(FemboyItems.PHOTO.get());
        photo.set(FemboyComponents.PHOTO.get(), new PhotoData(id, player.getGameProfile().name()));
        player.getInventory().placeItemBackInInventory(photo, Prediction.SERVER_ONLY);
        player.sendOverlayMessage(Component.translatable("message.femboymod.photo.printed"));
    }

    /**
     * Sums paper across every slot, so 3 sheets in one slot plus 2 in another meet a cost of 5.
     */
    static boolean hasPaper(Inventory inventory, int count) {
        var have = 0;
        for (var slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(Items.PAPER)) {
                have += inventory.getItem(slot).getCount();
            }
        }
        return have >= count;
    }

    static boolean takePaper(Inventory inventory, int count) {
        // Checking first means paper is either taken in full or not at all; a shortage never
        // leaves a partly emptied inventory.
        if (!hasPaper(inventory, count)) {
            return false;
        }
        var left = count;
        // Takes from the lowest slots first. For a cost of 5 with stacks of 3 and 4, the first
        // slot empties and the second drops to 2.
        for (var slot = 0; slot < inventory.getContainerSize() && left > 0; slot++) {
            var stack = inventory.getItem(slot);
            if (stack.is(Items.PAPER)) {
                var take = Math.min(left, stack.getCount());
                stack.shrink(take);
                left -= take;
            }
        }
        inventory.setChanged();
        return true;
    }

    /** Sends a photo's bytes to the player, limited to a number of requests per second. */
    public static void request(ServerPlayer player, UUID id) {
        // Game ticks divided by 20 give a window number. Ticks 40 to 59 all fall in window 2, and
        // the counter resets when the window changes.
        var second = player.level().getGameTime() / TICKS_PER_SECOND;
        var window = REQUESTS.computeIfAbsent(player.getUUID(), uuid -> new long[]{second, 0});
        if (window[0] != second) {
            window[0] = second;
            window[1] = 0;
        }
        // The counter is raised before it is compared. With a limit of 4, the fifth request in the
        // same window is dropped silently.
        if (++window[1] > FemboyConfig.common().photos().requestsPerSecond()) {
            return;
        }
        var server = player.level().getServer();
        PhotoIndex.get(server).seen(id);
        // The load may finish on an IO thread, so the reply is moved back to the server thread
        // with execute. It is skipped if the player has left by then.
        PhotoStore.load(server, id).thenAccept(data -> server.execute(() -> {
            if (!player.hasDisconnected()) {
                // An empty picture means the photo is gone (pruned, or never uploaded).
                NetworkManager.sendToPlayer(player, new PhotoPayloads.Picture(id, data.orElse(new byte[0])));
            }
        }));
    }

    public static void forget(ServerPlayer player) {
        LAST_PRINT.remove(player.getUUID());
        LAST_BAD_UPLOAD.remove(player.getUUID());
        REQUESTS.remove(player.getUUID());
    }
}
