// Stand-in for Minecraft's SimpleCriterionTrigger: a trigger that, fired for a player, tests the player's open criteria.
package net.minecraft.advancements.criterion;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    /** Awards each criterion of this trigger, in the advancements the player hasn't done, whose conditions pass {@code test}. */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        for (AdvancementHolder advancement : player.level().getServer().getAdvancements().getAllAdvancements()) {
            if (advancements.getOrStartProgress(advancement).isDone()) {
                continue;
            }
            advancement.criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == this && test.test((T) criterion.triggerInstance())) {
                    advancements.award(advancement, name);
                }
            });
        }
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
