// Stand-in for Minecraft's CriterionTrigger: a kind of advancement criterion, whose conditions its codec reads.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    Codec<T> codec();
}
