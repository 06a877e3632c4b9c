/*
 * Stores photo bytes as one file per id under the world folder's femboymod/photos directory, with
 * a bounded in-memory cache in front. save puts the bytes in the cache at once and writes the file
 * on the IO pool. load serves from the cache or reads the file asynchronously. delete waits for
 * any pending write of the same id before removing the file. Every use of CACHE is synchronized
 * because IO-pool threads fill it while the server thread reads it. storedOldestFirst lists the
 * files so PhotoIndex can adopt photos it has no entry for.
 */
package dev.miderel.femboymod.photo;

import dev.miderel.femboymod.FemboyMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Photos on disk, one file each in the world's own folder.
 *
 * <p>Disk reads, writes and deletes run on the shared IO pool; recently touched photos are kept in
 * memory.
 */
public final class PhotoStore {

    private static final int CACHE_SIZE = 32;

    private PhotoStore() {
    }

    /** Recently touched photos, kept in memory. */
    private static final Map<UUID, byte[]> CACHE = new LinkedHashMap<>(CACHE_SIZE, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<UUID, byte[]> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private static final String EXTENSION = ".photo";

    /** Deletes so far, so that a disk read a delete overtook does not cache the deleted photo again. */
    private static int deletes;

    /**
     * The write in flight for each photo, so that a delete can wait for the photo to reach the disk
     * instead of racing it there.
     */
    private static final Map<UUID, CompletableFuture<Void>> WRITES = new ConcurrentHashMap<>();

    private static Path folder(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("femboymod").resolve("photos");
    }

    private static Path file(MinecraftServer server, UUID id) {
        return folder(server).resolve(id + EXTENSION);
    }

    /** The photo is readable from the cache before it is on disk. */
    public static void save(MinecraftServer server, UUID id, byte[] data) {
        synchronized (CACHE) {
            CACHE.put(id, data);
        }
        var path = file(server, id);
        // Write errors are caught and logged inside the task, so the future completes normally
        // even when the file was not written.
        var write = CompletableFuture.runAsync(() -> {
            try {
                Files.createDirectories(path.getParent());
                Files.write(path, data);
            } catch (IOException e) {
                FemboyMod.LOGGER.warn("Couldn't save photo {}", id, e);
            }
        }, Util.ioPool());
        WRITES.put(id, write);
        // Two-argument remove only clears the entry if it is still this write, so a later save of
        // the same id keeps its own entry.
        write.whenComplete((ignored, error) -> WRITES.remove(id, write));
    }

    /** The snapshot, or empty once it has been pruned, or deleted, or never was. */
    public static CompletableFuture<Optional<byte[]>> load(MinecraftServer server, UUID id) {
        int deletesBefore;
        synchronized (CACHE) {
            deletesBefore = deletes;
            var hit = CACHE.get(id);
            if (hit != null) {
                return CompletableFuture.completedFuture(Optional.of(hit));
            }
        }
        var path = file(server, id);
        return CompletableFuture.supplyAsync(() -> {
            try {
                // A missing file, or one larger than the fixed size limit, is reported as empty
                // rather than read.
                if (!Files.isRegularFile(path) || Files.size(path) > PhotoCodec.MAX_BYTES) {
                    return Optional.<byte[]>empty();
                }
                var data = Files.readAllBytes(path);
                // A successful disk read is cached, so repeated requests for the same photo skip
                // the disk, unless a delete came since this load began.
                synchronized (CACHE) {
                    if (deletes == deletesBefore) {
                        CACHE.put(id, data);
                    }
                }
                return Optional.of(data);
            } catch (IOException e) {
                FemboyMod.LOGGER.warn("Couldn't read photo {}", id, e);
                return Optional.<byte[]>empty();
            }
        }, Util.ioPool());
    }

    /** Lands after the photo's write has, so the file is not written back into being. */
    public static CompletableFuture<Void> delete(MinecraftServer server, UUID id) {
        synchronized (CACHE) {
            // Evicted from memory first, so a load that starts after this call cannot be served
            // from the cache.
            CACHE.remove(id);
            deletes++;
        }
        var path = file(server, id);
        var write = WRITES.getOrDefault(id, CompletableFuture.completedFuture(null));
        // exceptionally turns a failed write into a normal completion, so the delete still runs
        // after any write outcome.
        return write.exceptionally(error -> null).thenRunAsync(() -> {
            try {
                Files.deleteIfExists(path);
            } catch (IOException e) {
                FemboyMod.LOGGER.warn("Couldn't delete photo {}", id, e);
            }
        }, Util.ioPool());
    }

    /** The stored photo ids, oldest first by modification time. */
    static List<UUID> storedOldestFirst(MinecraftServer server) {
        var folder = folder(server);
        // A world that has never saved a photo has no folder and yields an empty list.
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        record Stored(UUID id, FileTime time) {
        }
        var stored = new ArrayList<Stored>();
        try (Stream<Path> files = Files.list(folder)) {
            for (var path : (Iterable<Path>) files::iterator) {
                var name = path.getFileName().toString();
                if (!name.endsWith(EXTENSION)) {
                    continue;
                }
                try {
                    // Files whose names are not a UUID plus the extension, or whose time cannot be
                    // read, are skipped one by one without stopping the scan.
                    var id = UUID.fromString(name.substring(0, name.length() - EXTENSION.length()));
                    stored.add(new Stored(id, Files.getLastModifiedTime(path)));
                } catch (IllegalArgumentException | IOException ignored) {
                }
            }
        } catch (IOException e) {
            // If the listing fails, whatever was collected so far is still sorted and returned.
            FemboyMod.LOGGER.warn("Couldn't list photos", e);
        }
        stored.sort(Comparator.comparing(Stored::time));
        return stored.stream().map(Stored::id).toList();
    }

    /** Drops every photo kept in memory. */
    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
}
