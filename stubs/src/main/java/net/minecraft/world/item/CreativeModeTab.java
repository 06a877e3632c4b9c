// Stand-in for Minecraft's CreativeModeTab: a page of the creative inventory, its title, icon and items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final Consumer<Consumer<ItemStack>> items;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, Consumer<Consumer<ItemStack>> items) {
        this.title = title;
        this.icon = icon;
        this.items = items;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The tab's items, gathered anew each time, as the game does when the creative screen opens. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Unlike Minecraft, whose tab output throws when the same stack is added twice, this stub
        // keeps duplicates, and the generator gets no display parameters.
        this.items.accept(out::add);
        return out;
    }

    public static final class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private Consumer<Consumer<ItemStack>> items = output -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(Consumer<Consumer<ItemStack>> items) {
            this.items = items;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this.title, this.icon, this.items);
        }
    }
}
