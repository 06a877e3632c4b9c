package dev.miderel.femboymod.api.event;

/**
 * Marker interface for all of the mod's events. Some events only notify, some carry mutable fields a
 * listener can change, and {@link CancellableEvent}s can be vetoed.
 */
public interface FemboyEvent {
}
