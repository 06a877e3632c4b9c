// Stand-in for Minecraft's ClientPacketListener: the client's connection; chat it sends is kept in order, and a menu
// the server opens for its player opens here.
package net.minecraft.client.multiplayer;

import dev.architectury.event.events.client.ClientChatEvent;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    private final List<String> sentChat = new ArrayList<>();

    /** Sends a chat message, as the chat listeners leave it. */
    public void sendChat(String message) {
        this.sentChat.add(ClientChatEvent.SEND.invoker().send(message));
    }

    /** The server opened a menu for this client's player: its registered screen opens over the client's side of it. */
    public void handleOpenScreen(int containerId, net.minecraft.world.inventory.MenuType<?> type, net.minecraft.network.chat.Component title) {
        net.minecraft.client.gui.screens.MenuScreens.create(type, net.minecraft.client.Minecraft.getInstance(), containerId, title);
    }

    public List<String> sentChat() {
        return this.sentChat;
    }
}
