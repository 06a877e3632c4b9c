// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel() {
        super(false);
    }

    public ServerChunkCache getChunkSource() {
        return this.chunkSource;
    }
}
