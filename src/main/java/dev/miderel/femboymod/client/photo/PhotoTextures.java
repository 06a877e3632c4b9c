/*
 * Caches client-side photo textures in an access-ordered map capped at 64 entries. The first
 * lookup of an id asks the server for its bytes, and later lookups ask again every 100 ticks until
 * a reply comes. Replies reach accept, which decodes the bytes into a 128x128 image and registers
 * it, or marks the id faded when decoding fails. tick must run once per client tick, because retry
 * and eviction timing both read its counter.
 */
package dev.miderel.femboymod.client.photo;

import com.mojang.blaze3d.platform.NativeImage;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.network.PhotoPayloads;
import dev.miderel.femboymod.photo.PhotoCodec;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** Lazy, client-side cache of dynamic textures for photo items, keyed by photo id. */
public final class PhotoTextures {
    private static final int MAX_TEXTURES = 64;
    /**
     * Ticks to wait for a reply before sending the request again; entries marked missing are never
     * re-requested.
     */
    private static final int RETRY_TICKS = 100;

    private static final class Entry {
        @Nullable Identifier texture;
        boolean missing;
        long requestedAt;
        long drawnAt;
    }

    /**
     * With access order, every get or put moves the id to the tail, so the iterator starts at the
     * least recently looked-up entry.
     */
    private static final Map<UUID, Entry> ENTRIES =
            new LinkedHashMap<>(16, 0.75F, true); //NOPMD accessOrder LinkedHashMap is the LRU structure
    private static final Set<UUID> FADED = ConcurrentHashMap.newKeySet();
    private static long ticks;

    private PhotoTextures() {
    }

    public static void tick() {
        ticks++;
    }

    /** Returns the photo texture, requesting it from the server on first access. */
    @Nullable
    public static Identifier texture(UUID id) {
        Entry entry = ENTRIES.get(id);
        if (entry == null) {
            // When the cache is full and the eldest entry can't be dropped, the id is not cached
            // and null is returned, so the next lookup tries again.
            if (ENTRIES.size() >= MAX_TEXTURES && !evictOne()) {
                return null;
            }
            entry = new Entry();
            ENTRIES.put(id, entry);
            request(id, entry);
        } else if (entry.texture == null && !entry.missing && ticks - entry.requestedAt > RETRY_TICKS) {
            request(id, entry);
        }
        entry.drawnAt = ticks;
        return entry.texture;
    }

    private static void request(UUID id, Entry entry) {
        entry.requestedAt = ticks;
        // Without a connection nothing is sent, but requestedAt still advances, so the next
        // attempt waits another RETRY_TICKS.
        if (Minecraft.getInstance().getConnection() != null) {
            NetworkManager.sendToServer(new PhotoPayloads.Request(id));
        }
    }

    /** Called when the server sent photo bytes for {@code id}. */
    public static void accept(UUID id, byte[] data) {
        // A reply for an id that is not cached still creates an entry, and this path never evicts.
        Entry entry = ENTRIES.computeIfAbsent(id, uuid -> new Entry());
        // A repeated reply leaves the registered texture in place.
        if (entry.texture != null) {
            return;
        }
        int[] pixels = PhotoCodec.decode(data).orElse(null);
        if (pixels == null) {
            entry.missing = true;
            FADED.add(id);
            return;
        }
        NativeImage image = new NativeImage(PhotoCodec.SIZE, PhotoCodec.SIZE, false);
        // Pixel i goes to column i % 128 and row i / 128, so i = 300 lands at x 44, y 2.
        for (int i = 0; i < pixels.length; i++) {
            image.setPixel(i % PhotoCodec.SIZE, i / PhotoCodec.SIZE, pixels[i]);
        }
        Identifier texture = Identifier.fromNamespaceAndPath("femboymod", "photo/" + id);
        Minecraft.getInstance().getTextureManager()
                .register(texture, new DynamicTexture(() -> "femboymod photo " + id, image));
        entry.texture = texture;
    }

    /** {@code true} when the photo data couldn't be decoded and the item should render faded. */
    public static boolean faded(UUID id) {
        return FADED.contains(id);
    }

    private static boolean evictOne() {
        Iterator<Map.Entry<UUID, Entry>> it = ENTRIES.entrySet().iterator();
        if (!it.hasNext()) {
            // An empty map has nothing to evict, so the caller may insert.
            return true;
        }
        Entry eldest = it.next().getValue();
        // An entry drawn at tick 50 is kept at tick 51, where the difference is 1, and is released
        // at tick 52.
        if (ticks - eldest.drawnAt <= 1L) {
            return false; // drawn within the last tick, don't release its texture yet
        }
        if (eldest.texture != null) {
            Minecraft.getInstance().getTextureManager().release(eldest.texture);
        }
        it.remove();
        return true;
    }

    /** Drops all textures and requests. */
    public static void clear() {
        // Each registered texture is released before the map is cleared.
        for (Entry entry : ENTRIES.values()) {
            if (entry.texture != null) {
                Minecraft.getInstance().getTextureManager().release(entry.texture);
            }
        }
        ENTRIES.clear();
        FADED.clear();
    }
}
