// Stand-in for Minecraft's MultiPlayerGameMode: what the client's player does in a menu, sent on to the server's side
// of that menu (the stand-in for the packets), where it acts; the next client tick shows the result.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A click on a slot of menu {@code containerId}. */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        ServerPlayer server = this.minecraft.player.serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(server)) {
            menu.clicked(slotId, button, input, server);
        }
    }

    /** A button of menu {@code containerId}'s screen. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = this.minecraft.player.serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(server)) {
            menu.clickMenuButton(server, buttonId);
        }
    }
}
