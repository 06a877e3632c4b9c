// Stand-in for Minecraft's ClientLevel: the client's view of the in-process server's level. It reads that level's
// blocks, time, registries and entities, with the local player in place of the server player it plays as and a
// RemotePlayer of its own for each other player (made when first seen, dropped when they leave).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class ClientLevel extends Level {
    private final ServerLevel server;
    @Nullable
    private LocalPlayer player;
    private final Map<ServerPlayer, RemotePlayer> remotePlayers = new HashMap<>();

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    public void setLocalPlayer(@Nullable LocalPlayer player) {
        this.player = player;
    }

    private Entity seen(Entity entity) {
        if (this.player != null && entity == this.player.serverPlayer()) {
            return this.player;
        }
        return entity instanceof ServerPlayer other ? this.remotePlayers.computeIfAbsent(other, p -> new RemotePlayer(this, p)) : entity;
    }

    /** The client tick of the other players: who joined is seen, who left is dropped, the rest follow the server's. */
    public void tickEntities() {
        this.players();
        this.remotePlayers.keySet().retainAll(this.server.players());
        this.remotePlayers.values().forEach(RemotePlayer::tick);
    }

    public List<Entity> entitiesForRendering() {
        List<Entity> all = new ArrayList<>();
        this.server.getAllEntities().forEach(entity -> all.add(this.seen(entity)));
        return all;
    }

    @Override
    public List<? extends Player> players() {
        return this.server.players().stream().map(p -> (Player) this.seen(p)).toList();
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return this.entitiesForRendering().stream()
                .filter(e -> e != except && box.intersects(e.getBoundingBox()) && filter.test(e)).toList();
    }

    @Override
    public java.util.Collection<net.minecraft.world.level.block.entity.BlockEntity> getBlockEntities() {
        return this.server.getBlockEntities();
    }

    @Override
    public long getGameTime() {
        return this.server.getGameTime();
    }

    /** Night by the day clock: from tick 13000 to 23000 of each 24000-tick day. */
    public boolean isDarkOutside() {
        long day = this.getGameTime() % 24000L;
        return day >= 13000L && day < 23000L;
    }

    @Override
    public RegistryAccess registryAccess() {
        return this.server.registryAccess();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.server.getBlockState(pos);
    }
}
