// Stand-in for Minecraft's ServerPlayer: a player as the server sees it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public ServerPlayer(net.minecraft.server.MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        this(level, profile);
    }

    private net.minecraft.world.level.GameType gameType = net.minecraft.world.level.GameType.SURVIVAL;

    public boolean setGameMode(net.minecraft.world.level.GameType gameType) {
        boolean changed = this.gameType != gameType;
        this.gameType = gameType;
        this.getAbilities().instabuild = gameType == net.minecraft.world.level.GameType.CREATIVE;
        return changed;
    }

    /** Opens the menu; a client playing as this player opens its side of it (the stand-in for the open-screen packet). */
    @Override
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider) {
        java.util.OptionalInt id = super.openMenu(provider);
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
        if (client.player != null && client.player.serverPlayer() == this) {
            client.getConnection().handleOpenScreen(this.containerMenu.containerId, this.containerMenu.getType(), provider.getDisplayName());
        }
        return id;
    }

    private final net.minecraft.server.PlayerAdvancements advancements = new net.minecraft.server.PlayerAdvancements();

    public net.minecraft.server.PlayerAdvancements getAdvancements() {
        return this.advancements;
    }

    private boolean disconnected;
    private final java.util.List<net.minecraft.network.chat.Component> chat = new java.util.ArrayList<>();

    /** Called as the player leaves the server. */
    public void disconnect() {
        this.disconnected = true;
    }

    public boolean hasDisconnected() {
        return this.disconnected;
    }

    /** A chat line for the player's client. */
    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        this.chat.add(message);
    }

    /** The chat lines the player's client was sent, oldest first. */
    public java.util.List<net.minecraft.network.chat.Component> chatMessages() {
        return this.chat;
    }

    @Override
    public boolean isSpectator() {
        return this.gameType == net.minecraft.world.level.GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return this.gameType == net.minecraft.world.level.GameType.CREATIVE;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
