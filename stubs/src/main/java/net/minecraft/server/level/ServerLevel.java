// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    /** A level of no server ({@link #getServer()} is {@code null}). */
    public ServerLevel() {
        this(null);
    }

    /** The level {@code server} owns. */
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    /** One level tick: game time goes up by one, then every entity in the level ticks. */
    public void tick() {
        this.gameTime++;
        for (Entity entity : List.copyOf(this.entities)) {
            entity.tick();
        }
    }

    /** Takes a logged-out player out of the level. */
    public void removePlayerImmediately(ServerPlayer player) {
        this.entities.remove(player);
    }

    public ServerChunkCache getChunkSource() {
        return this.chunkSource;
    }
}
