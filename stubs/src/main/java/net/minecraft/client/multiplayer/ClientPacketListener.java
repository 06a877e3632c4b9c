// Stand-in for Minecraft's ClientPacketListener: the client's connection; chat it sends is kept in order.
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

    public List<String> sentChat() {
        return this.sentChat;
    }
}
