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
    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();

    /** The level {@code server} owns. */
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return this.dataStorage;
    }

    public net.minecraft.world.entity.ai.village.poi.PoiManager getPoiManager() {
        return new net.minecraft.world.entity.ai.village.poi.PoiManager(this);
    }

    /** The players in this level that pass the test. */
    public List<ServerPlayer> getPlayers(java.util.function.Predicate<? super ServerPlayer> test) {
        return this.players().stream().filter(p -> p instanceof ServerPlayer sp && test.test(sp)).map(p -> (ServerPlayer) p).toList();
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    /** One level tick: game time goes up by one, then every entity in the level ticks. */
    public Iterable<Entity> getAllEntities() {
        return List.copyOf(this.entities);
    }

    public void tick() {
        this.gameTime++;
        this.tickBlocks();
        for (Entity entity : List.copyOf(this.entities)) {
            entity.tick();
            if (entity.isAlive()) {
                this.getBlockState(entity.blockPosition()).entityInside(this, entity.blockPosition(), entity,
                        net.minecraft.world.entity.InsideBlockEffectApplier.NOOP, true);
            }
        }
    }

    public net.minecraft.world.ticks.LevelTicks<net.minecraft.world.level.block.Block> getBlockTicks() {
        return this.blockTicks;
    }

    /** Particles for the players within 32 blocks; returns how many players they went to. */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T particle, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        return (int) this.players().stream().filter(p -> p.distanceToSqr(x, y, z) < 32 * 32).count();
    }

    /** Takes a logged-out player out of the level. */
    public void removePlayerImmediately(ServerPlayer player) {
        this.entities.remove(player);
    }

    public ServerChunkCache getChunkSource() {
        return this.chunkSource;
    }
}
