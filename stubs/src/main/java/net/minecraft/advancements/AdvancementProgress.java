// Stand-in for Minecraft's AdvancementProgress: which of an advancement's criteria a player has met; done when all are.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> open;

    public AdvancementProgress(Set<String> criteria) {
        this.open = new HashSet<>(criteria);
    }

    /** Meets the criterion; false when it was met already or the advancement has none of that name. */
    public boolean grantProgress(String criterion) {
        return this.open.remove(criterion);
    }

    public boolean isDone() {
        return this.open.isEmpty();
    }
}
