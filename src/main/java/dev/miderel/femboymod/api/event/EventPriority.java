package dev.miderel.femboymod.api.event;

/**
 * Listener priority levels, from highest to lowest.
 */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
