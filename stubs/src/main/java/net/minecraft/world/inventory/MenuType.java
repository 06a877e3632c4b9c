// Stand-in for Minecraft's MenuType: a kind of menu and how a client makes one.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = new MenuType<>((id, inventory) ->
            new ChestMenu(MenuType.GENERIC_9x1, id, inventory, new net.minecraft.world.SimpleContainer(9), 1),
            net.minecraft.world.flag.FeatureFlags.VANILLA_SET);

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
