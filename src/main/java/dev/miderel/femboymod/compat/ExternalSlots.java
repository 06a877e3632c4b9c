package dev.miderel.femboymod.compat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lets companion mods contribute the items they keep outside the player's own
 * inventory (accessory containers, back slots, …) so they can be counted
 * alongside the regular slots.
 *
 * <p>Mods may {@link #register register} their own sources.
 */
public final class ExternalSlots {

    /** Yields every item this source currently wears for {@code player}. */
    @FunctionalInterface
    public interface Source {
        void forEach(Player player, Consumer<ItemStack> action);
    }

    private static final List<Source> SOURCES = new CopyOnWriteArrayList<>();

    private ExternalSlots() {}

    public static void register(Source source) {
        SOURCES.add(source);
    }

    /** Removes a source previously passed to {@link #register(Source)}. */
    public static void unregister(Source source) {
        SOURCES.remove(source);
    }

    public static boolean any() {
        return !SOURCES.isEmpty();
    }

    public static void forEach(Player player, Consumer<ItemStack> action) {
        for (Source source : SOURCES) {
            source.forEach(player, action);
        }
    }
}
