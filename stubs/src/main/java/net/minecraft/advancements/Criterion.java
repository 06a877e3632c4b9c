// Stand-in for Minecraft's Criterion: a trigger and its conditions (both null when the trigger isn't registered).
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
