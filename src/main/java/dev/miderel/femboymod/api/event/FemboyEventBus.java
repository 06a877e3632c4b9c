package dev.miderel.femboymod.api.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The mod's event bus. Listeners run in {@link EventPriority} order, then in the order they were added;
 * a listener gets every posted event that is an instance of the class it listens to.
 */
public final class FemboyEventBus {
	private record Listener<E>(Class<E> type, EventPriority priority, Consumer<? super E> action) {
		void accept(Object event) {
			if (this.type.isInstance(event)) {
				this.action.accept(this.type.cast(event));
			}
		}
	}

	private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

	public <E extends FemboyEvent> void addListener(final Class<E> type, final Consumer<? super E> listener) {
		this.addListener(type, EventPriority.NORMAL, listener);
	}

	public <E extends FemboyEvent> void addListener(final Class<E> type, final EventPriority priority, final Consumer<? super E> listener) {
		List<Listener<?>> sorted = new ArrayList<>(this.listeners);
		sorted.add(new Listener<>(type, priority, listener));
		sorted.sort(Comparator.comparing(Listener::priority));
		this.listeners.clear();
		this.listeners.addAll(sorted);
	}

	/** Runs every listener of the event and hands the same event back, so a caller can read what they changed. */
	public <E extends FemboyEvent> E post(final E event) {
		for (Listener<?> listener : this.listeners) {
			listener.accept(event);
		}
		return event;
	}
}
