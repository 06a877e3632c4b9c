/*
 * Answers whether a block ray from just in front of a mirror reaches an entity's eyes or, failing
 * that, its body middle. Answers are cached per mirror and per game tick. A static map keyed by
 * the packed mirror position holds one entry per mirror, and the entry's tick stamp decides when
 * its answers are wiped. The whole map is dropped when the level changes, and old mirrors are
 * evicted only as new ones are added.
 */
package dev.miderel.femboymod.client.render;

import it.unimi.dsi.fastutil.ints.Int2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Whether the mirror has a line of sight to an entity, for deciding if it reflects it. Results are
 * cached per mirror for the current game tick.
 */
final class MirrorSight {

    /** Start the ray just in front of the mirror block. */
    private static final double FRONT_OFFSET = 0.55;
    /**
     * Mirrors not asked for more than this many game ticks are dropped when eviction runs.
     */
    private static final long FORGET_TICKS = 200L;

    private static final class Entry {
        /**
         * Starts at the minimum, so the first call never matches the game time; that call stamps
         * the entry and clears it.
         */
        long tick = Long.MIN_VALUE;
        final Int2BooleanOpenHashMap seen = new Int2BooleanOpenHashMap();
    }

    /**
     * Static, so the cache is shared by every caller; keys come from BlockPos.asLong.
     */
    private static final Long2ObjectOpenHashMap<Entry> BY_MIRROR = new Long2ObjectOpenHashMap<>();
    /**
     * Compared by identity; any other level instance clears all cached answers.
     */
    private static Level lastLevel;

    private MirrorSight() {
    }

    static boolean sees(Level level, BlockPos mirror, double nx, double nz, double glassY, Entity target) {
        if (level != lastLevel) {
            BY_MIRROR.clear();
            lastLevel = level;
        }
        long now = level.getGameTime();
        Entry entry = BY_MIRROR.get(mirror.asLong());
        if (entry == null) {
            // Forget mirrors that have not asked for a while.
            if (BY_MIRROR.size() > 64) {
                BY_MIRROR.values().removeIf(old -> now - old.tick > FORGET_TICKS);
            }
            entry = new Entry();
            BY_MIRROR.put(mirror.asLong(), entry);
        }
        // A new game tick wipes this mirror's answers; frames within the same tick reuse them.
        if (entry.tick != now) {
            entry.tick = now;
            entry.seen.clear();
        }
        int id = target.getId();
        if (entry.seen.containsKey(id)) {
            return entry.seen.get(id);
        }

        // FRONT_OFFSET from the block centre lands 0.05 past the block's face, at the height
        // passed in as glassY.
        Vec3 from = new Vec3(mirror.getX() + 0.5 + nx * FRONT_OFFSET,
                glassY,
                mirror.getZ() + 0.5 + nz * FRONT_OFFSET);
        // Try the eyes first, then the middle of the body.
        boolean visible = clear(level, from, target.getEyePosition())
                || clear(level, from, target.position().add(0, target.getBbHeight() / 2f, 0));
        entry.seen.put(id, visible);
        return visible;
    }

    private static boolean clear(Level level, Vec3 from, Vec3 to) {
        // Uses visual block shapes and ignores fluids; MISS means nothing blocked the ray, so the
        // point counts as seen.
        return level.clip(new ClipContext(from, to, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, CollisionContext.empty())).getType() == HitResult.Type.MISS;
    }
}
