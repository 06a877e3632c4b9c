package dev.miderel.femboymod.api.event;

/**
 * An event whose listeners can veto its default behaviour.
 */
public interface CancellableEvent extends FemboyEvent {

    /**
     * {@code true} once {@link #cancel()} was called. There is no way to uncancel.
     */
    boolean isCancelled();

    void cancel();
}
