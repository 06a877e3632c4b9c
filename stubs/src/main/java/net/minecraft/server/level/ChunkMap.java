// Stand-in for Minecraft's ChunkMap: which players can see a chunk.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    public static final int VIEW_DISTANCE = 10;

    private final ServerLevel level;

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** The level's server players within the view distance of the chunk; onlyOnEdge is not modelled. */
    public List<ServerPlayer> getPlayers(ChunkPos chunk, boolean onlyOnEdge) {
        return this.level.players().stream()
                .filter(p -> p instanceof ServerPlayer)
                .map(p -> (ServerPlayer) p)
                .filter(p -> Math.abs(p.chunkPosition().x() - chunk.x()) <= VIEW_DISTANCE
                        && Math.abs(p.chunkPosition().z() - chunk.z()) <= VIEW_DISTANCE)
                .toList();
    }
}
