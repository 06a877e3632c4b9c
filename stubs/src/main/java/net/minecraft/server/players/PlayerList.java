// Stand-in for Minecraft's PlayerList: the players online on a server, with their join and quit. Of player data it
// keeps only the persistent attachments, in memory with the world, from a player's quit to the same profile's join.
package net.minecraft.server.players;

import dev.architectury.event.events.common.PlayerEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUuid = new ConcurrentHashMap<>();
    private final Map<UUID, Map<Object, net.minecraft.nbt.Tag>> savedAttachments = new ConcurrentHashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Logs {@code player} in: takes back the attachments its profile left with, puts it into its level (which must be
     * this server's) and the list, then fires {@link PlayerEvent#PLAYER_JOIN}.
     */
    public void placeNewPlayer(ServerPlayer player) {
        if (player.level().getServer() != this.server) {
            throw new IllegalArgumentException("player " + player.getScoreboardName() + " is not in a level of this server");
        }
        if (this.playersByUuid.putIfAbsent(player.getUUID(), player) != null) {
            throw new IllegalStateException("player " + player.getUUID() + " is already online");
        }
        player.loadAttachments(this.savedAttachments.getOrDefault(player.getUUID(), Map.of()));
        this.players.add(player);
        player.level().addFreshEntity(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }

    /** A login through a connection: the same as {@link #placeNewPlayer(ServerPlayer)}. */
    public void placeNewPlayer(net.minecraft.network.Connection connection, ServerPlayer player,
            net.minecraft.server.network.CommonListenerCookie cookie) {
        this.placeNewPlayer(player);
    }

    /**
     * Logs {@code player} out: fires {@link PlayerEvent#PLAYER_QUIT}, keeps its persistent attachments encoded, then
     * takes it out of the level and the list.
     */
    public void remove(ServerPlayer player) {
        if (this.playersByUuid.get(player.getUUID()) != player) {
            return;
        }
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        this.savedAttachments.put(player.getUUID(), player.saveAttachments());
        player.disconnect();
        player.level().removePlayerImmediately(player);
        this.players.remove(player);
        this.playersByUuid.remove(player.getUUID());
    }

    /** The online players, in join order (a read-only live view). */
    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(this.players);
    }

    /** @return the online player with this id, or {@code null} */
    public ServerPlayer getPlayer(UUID id) {
        return this.playersByUuid.get(id);
    }
}
