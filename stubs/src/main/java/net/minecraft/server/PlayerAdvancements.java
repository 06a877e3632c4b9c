// Stand-in for Minecraft's PlayerAdvancements: one player's progress in each advancement (done once all criteria are met).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return this.progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria().keySet()));
    }

    /** Meets one criterion; false when it was met already. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return this.getOrStartProgress(advancement).grantProgress(criterion);
    }
}
