// Stand-in for Minecraft's MenuType: a kind of menu and how a client makes one.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = new MenuType<>((id, inventory) ->
            new ChestMenu(MenuType.GENERIC_9x1, id, inventory, new net.minecraft.world.SimpleContainer(9), 1),
            net.minecraft.world.flag.FeatureFlags.VANILLA_SET);
    public static final MenuType<DispenserMenu> GENERIC_3x3 = new MenuType<>((id, inventory) ->
            new DispenserMenu(id, inventory, new net.minecraft.world.SimpleContainer(9)), net.minecraft.world.flag.FeatureFlags.VANILLA_SET);

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    /** The client's side of a menu of this type, over the client player's inventory. */
    public T create(int containerId, Inventory inventory) {
        return this.constructor.create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
