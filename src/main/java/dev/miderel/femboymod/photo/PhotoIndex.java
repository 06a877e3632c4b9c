/*
 * Persists who owns each stored photo, ordered from least to most recently used, and decides which
 * photos to prune. PhotoIndex.get loads the index from overworld saved data and, on its first use
 * in a world, adopts any photo files on disk that it has no entry for. add records a new photo and
 * returns the ids it evicted; the caller must delete those files. seen bumps a photo's recency.
 * The photos map holds ownership and order, while perAuthor caches per-author counts so limit
 * checks do not have to scan.
 */
package dev.miderel.femboymod.photo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Which player took each photo, kept in access order so the least recently used can be pruned. The
 * bytes live on disk; this is only who owns which.
 *
 * <p>Photos found on disk without a record are added once, oldest first, with an unknown author.
 */
public final class PhotoIndex extends SavedData {

    /**
     * Adopted photos get this author. It is never counted in perAuthor, so unowned photos only
     * fall under the total limit.
     */
    static final UUID UNKNOWN_AUTHOR = Util.NIL_UUID;

    private record Entry(UUID photo, UUID author) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("photo").forGetter(Entry::photo),
                UUIDUtil.CODEC.fieldOf("author").forGetter(Entry::author))
                .apply(i, Entry::new));
    }

    /**
     * Saves entries in iteration order, least recently used first. Loading replays them through
     * put in that order, which rebuilds the same access order.
     */
    public static final Codec<PhotoIndex> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.fieldOf("scanned").orElse(false).forGetter(index -> index.scanned),
            Entry.CODEC.listOf().fieldOf("photos").orElse(List.of()).forGetter(PhotoIndex::entries))
            .apply(i, PhotoIndex::new));

    public static final SavedDataType<PhotoIndex> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("femboymod", "photo_index"),
            PhotoIndex::new,
            CODEC,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    /**
     * The third argument true makes iteration follow access order: get and put move an entry to
     * the end, so the iterator starts at the least recently used.
     */
    private final LinkedHashMap<UUID, UUID> photos = new LinkedHashMap<>(16, 0.75F, true);
    private final Map<UUID, Integer> perAuthor = new HashMap<>();
    /**
     * Saved with the index, so the disk scan in get runs once per world, not once per load.
     */
    private boolean scanned;

    public PhotoIndex() {
    }

    private PhotoIndex(boolean scanned, List<Entry> entries) {
        this.scanned = scanned;
        entries.forEach(entry -> put(entry.photo(), entry.author()));
    }

    public static PhotoIndex get(MinecraftServer server) {
        var index = server.overworld().getDataStorage().computeIfAbsent(TYPE);
        if (!index.scanned) {
            index.scanned = true;
            // Every photo the disk has that this record doesn't know yet, oldest first.
            for (var photo : PhotoStore.storedOldestFirst(server)) {
                if (!index.photos.containsKey(photo)) {
                    index.put(photo, UNKNOWN_AUTHOR);
                }
            }
            index.setDirty();
        }
        return index;
    }

    private List<Entry> entries() {
        var entries = new ArrayList<Entry>(photos.size());
        photos.forEach((photo, author) -> entries.add(new Entry(photo, author)));
        return entries;
    }

    /**
     * The only path that adds to perAuthor; every removal in add must decrement it to keep count
     * in step with photos.
     */
    private void put(UUID photo, UUID author) {
        photos.put(photo, author);
        if (!UNKNOWN_AUTHOR.equals(author)) {
            perAuthor.merge(author, 1, Integer::sum);
        }
    }

    /**
     * Records the photo and drops the ones it pushes out — the author's own least recently used
     * first, then the least recently used overall. Returns what should leave the disk with them.
     */
    public List<UUID> add(UUID photo, UUID author, int maxPerPlayer, int maxTotal) {
        // Put comes first, so the new photo is the most recent entry and already counted toward
        // its author's limit.
        put(photo, author);
        var faded = new ArrayList<UUID>();

        if (maxPerPlayer > 0) {
            var it = photos.entrySet().iterator();
            // Walks from least recently used, removing only this author's other photos. With a
            // per-player limit of 2 and photos A then B, adding C brings the count to 3; A goes,
            // the count drops to 2, and the loop stops.
            while (count(author) > maxPerPlayer && it.hasNext()) {
                var entry = it.next();
                if (entry.getValue().equals(author) && !entry.getKey().equals(photo)) {
                    it.remove();
                    perAuthor.merge(author, -1, Integer::sum);
                    faded.add(entry.getKey());
                }
            }
        }
        if (maxTotal > 0) {
            var it = photos.entrySet().iterator();
            // Then trims the whole index, any author included, skipping only the new photo. A
            // limit of zero or below turns either pass off.
            while (photos.size() > maxTotal && it.hasNext()) {
                var entry = it.next();
                if (!entry.getKey().equals(photo)) {
                    it.remove();
                    if (!UNKNOWN_AUTHOR.equals(entry.getValue())) {
                        perAuthor.merge(entry.getValue(), -1, Integer::sum);
                    }
                    faded.add(entry.getKey());
                }
            }
        }
        setDirty();
        return faded;
    }

    /** Marks the photo as recently used. */
    public void seen(UUID photo) {
        // Touching the access order is all it takes.
        if (photos.get(photo) != null) {
            setDirty();
        }
    }

    public boolean contains(UUID photo) {
        return photos.containsKey(photo);
    }

    public int count(UUID author) {
        return perAuthor.getOrDefault(author, 0);
    }

    public int size() {
        return photos.size();
    }
}
