/*
 * The mod's advancement trigger. Every event the mod reports goes through fire with an id (and
 * optionally a value, such as a drip tier or a count); an advancement criterion of this trigger
 * names an id and a minimum value, and is met once the player has reached it.
 */
package dev.miderel.femboymod.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.SimpleCriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;

/** Fires the mod's advancement criteria: ids such as {@code catnip} or {@code set_bonus:<id>}, with a value. */
public final class FemboyTriggers extends SimpleCriterionTrigger<FemboyTriggers.Instance> {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGER_TYPES = DeferredRegister.create(FemboyMod.MOD_ID, Registries.TRIGGER_TYPE);
    /** {@code femboymod:event} in advancement files. */
    public static final RegistrySupplier<FemboyTriggers> EVENT = TRIGGER_TYPES.register("event", FemboyTriggers::new);

    /** Per player, the best value reached for each fired id. */
    private static final Map<ServerPlayer, Map<String, Integer>> REACHED = new WeakHashMap<>();

    private FemboyTriggers() {}

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public static void fire(ServerPlayer player, String id) {
        fire(player, id, 1);
    }

    public static synchronized void fire(ServerPlayer player, String id, int value) {
        int best = REACHED.computeIfAbsent(player, p -> new HashMap<>()).merge(id, value, Math::max);
        EVENT.get().trigger(player, instance -> instance.id().equals(id) && best >= instance.min());
    }

    /** A criterion's condition: the id has fired for the player with at least {@code minValue}. */
    public static synchronized boolean reached(ServerPlayer player, String id, int minValue) {
        Integer value = REACHED.getOrDefault(player, Map.of()).get(id);
        return value != null && value >= minValue;
    }

    /** A criterion: {@code {"id": "drip_tier", "min": 3}}; {@code min} is 1 when left out. */
    public record Instance(String id, int min) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("id").forGetter(Instance::id),
                Codec.INT.optionalFieldOf("min", 1).forGetter(Instance::min))
                .apply(instance, Instance::new));

        @Override
        public Optional<ContextAwarePredicate> player() {
            return Optional.empty();
        }
    }
}
