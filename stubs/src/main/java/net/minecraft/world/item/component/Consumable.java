// Stand-in for Minecraft's Consumable: an item that is eaten or drunk over a while, then finished.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public record Consumable(float consumeSeconds, ItemUseAnimation animation) {
    public static Builder builder() {
        return new Builder();
    }

    /** How many ticks the use takes. */
    public int consumeTicks() {
        return (int) (this.consumeSeconds * 20.0F);
    }

    public static final class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;

        public Builder consumeSeconds(float consumeSeconds) {
            this.consumeSeconds = consumeSeconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Consumable build() {
            return new Consumable(this.consumeSeconds, this.animation);
        }
    }
}
