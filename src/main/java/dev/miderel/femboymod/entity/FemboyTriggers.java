/*
 * The mod's advancement trigger. Every event the mod reports goes through fire with an id (and
 * optionally a value, such as a drip tier or a count); an advancement criterion of this trigger
 * names an id and a minimum value, and is met once the player has reached it.
 */
package dev.miderel.femboymod.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;

/** Fires the mod's advancement criteria: ids such as {@code catnip} or {@code set_bonus:<id>}, with a value. */
public final class FemboyTriggers {

    /** Per player, the best value reached for each fired id. */
    private static final Map<ServerPlayer, Map<String, Integer>> REACHED = new WeakHashMap<>();

    private FemboyTriggers() {}

    public static void fire(ServerPlayer player, String id) {
        fire(player, id, 1);
    }

    public static synchronized void fire(ServerPlayer player, String id, int value) {
        REACHED.computeIfAbsent(player, p -> new HashMap<>()).merge(id, value, Math::max);
    }

    /** A criterion's condition: the id has fired for the player with at least {@code minValue}. */
    public static synchronized boolean reached(ServerPlayer player, String id, int minValue) {
        Integer value = REACHED.getOrDefault(player, Map.of()).get(id);
        return value != null && value >= minValue;
    }
}
