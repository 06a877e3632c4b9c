// Stand-in for Architectury's Event: listeners registered in order, and an invoker that calls them all.
package dev.architectury.event;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * An event whose listeners are of type {@code T}. The invoker is itself a {@code T}, built once by the
 * event's declaring class over the live listener list, so listeners registered later are still called.
 */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** @param invokerFactory turns the (live, read-only) listener list into the invoker */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(Collections.unmodifiableList(this.listeners));
    }

    public void register(T listener) {
        this.listeners.add(listener);
    }

    /** @return a listener of type {@code T} that calls every registered listener */
    public T invoker() {
        return this.invoker;
    }

    /**
     * The invoker logic for events whose listeners return an {@link EventResult}: calls them in order and
     * returns the first result that interrupts, or {@link EventResult#pass()} when none does.
     */
    public static <T> EventResult firstInterrupting(List<T> listeners, Function<T, EventResult> call) {
        for (T listener : listeners) {
            EventResult result = call.apply(listener);
            if (result != null && result.interruptsFurtherEvaluation()) {
                return result;
            }
        }
        return EventResult.pass();
    }
}
