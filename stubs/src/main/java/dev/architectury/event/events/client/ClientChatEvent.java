// Stand-in for Architectury's ClientChatEvent: a chat message the player sends, which listeners may rewrite in turn.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

public final class ClientChatEvent {
    public static final Event<Send> SEND = new Event<>(listeners -> message -> {
        for (Send listener : listeners) {
            message = listener.send(message);
        }
        return message;
    });

    @FunctionalInterface
    public interface Send {
        /** @return the message to send instead */
        String send(String message);
    }
}
