// Stand-in for Minecraft's GameRules: a world's game rule values, plus the plain list of every known rule.
package net.minecraft.world.level.gamerules;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class GameRules {
    private static final Map<String, GameRule<?>> RULES = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Whether mobs may change the world (break blocks, pick items up). */
    public static final GameRule<Boolean> MOB_GRIEFING = register("mob_griefing", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    /** Makes and lists a new rule; ids are unique. */
    public static <T> GameRule<T> register(String id, T defaultValue) {
        GameRule<T> rule = new GameRule<>(id, defaultValue);
        if (RULES.putIfAbsent(id, rule) != null) {
            throw new IllegalStateException("game rule " + id + " is already registered");
        }
        return rule;
    }

    /** Every rule made so far, in registration order. */
    public static Collection<GameRule<?>> rules() {
        return Collections.unmodifiableCollection(RULES.values());
    }

    /** @return the rule's value in this world, its default until set */
    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) this.values.getOrDefault(rule, rule.defaultValue());
    }

    /** Sets the rule's value in this world; {@code server} is the server the change is made on. */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        if (value == null) {
            throw new IllegalArgumentException("null value for " + rule);
        }
        this.values.put(rule, value);
    }
}
