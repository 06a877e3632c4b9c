/*
 * Holds two immutable lists of block path strings, one for each cutout render layer, as static
 * constants for other code to read. To move a block to another layer, move its path string to the
 * matching list.
 */
package dev.miderel.femboymod.block;

import java.util.List;

/**
 * Block paths grouped by the render layer they use.
 *
 * <ul>
 *   <li>{@code CUTOUT}        — blocks that render with alpha-cutout transparency (no blending)</li>
 *   <li>{@code CUTOUT_MIPPED} — same as above but also mip-mapped</li>
 * </ul>
 */
public final class BlockRenderLayers {

    /**
     * The constructor is private and empty, so the class is never instantiated and serves only to
     * hold the static lists.
     */
    private BlockRenderLayers() {}

    // --- CUTOUT layer ---
    // Blocks with alpha-cutout transparency (no alpha blend, just hard alpha test).
    public static final List<String> CUTOUT = List.of(
        "debug_flytrap",
        "potted_debug_flytrap",
        "catnip",
        "potted_catnip",
        "potted_grass",
        "strawberry_bush",
        "small_rose_quartz_bud",
        "medium_rose_quartz_bud",
        "large_rose_quartz_bud",
        "rose_quartz_cluster",
        "neon_sign"
    );

    // --- CUTOUT_MIPPED layer ---
    // Same as CUTOUT but also mip-mapped.
    public static final List<String> CUTOUT_MIPPED = List.of(
        "rose_quartz_ore",
        "deepslate_rose_quartz_ore",
        "deepslate_moonstone_ore",
        "glitter_ore",
        "neon_quartz_ore"
    );
}
