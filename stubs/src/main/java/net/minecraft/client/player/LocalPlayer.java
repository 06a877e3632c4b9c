// Stand-in for Minecraft's LocalPlayer: the client's own player. Each client tick it takes the state of the server
// player it plays as (the stand-in for the connection's updates), with the same id and data, and the contents of the
// server's side of the open menu; it jumps when told to, and closing its menu closes the server's too.
package net.minecraft.client.player;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
        this.sync();
    }

    public ServerPlayer serverPlayer() {
        return this.serverPlayer;
    }

    @Override
    public ClientLevel level() {
        return (ClientLevel) super.level();
    }

    @Override
    public int getId() {
        return this.serverPlayer.getId();
    }

    /** Takes the server player's position, look, health and hurt state. */
    public void sync() {
        ServerPlayer from = this.serverPlayer;
        this.setPos(from.getX(), from.getY(), from.getZ());
        this.setYRot(from.getYRot());
        this.setHealth(from.getHealth());
        this.hurtTime = from.hurtTime;
        this.hurtDuration = from.hurtDuration;
        this.tickCount = from.tickCount;
        net.minecraft.world.inventory.AbstractContainerMenu menu = from.containerMenu;
        if (menu != from.inventoryMenu && menu.containerId == this.containerMenu.containerId) {
            for (int i = 0; i < menu.slots.size(); i++) {
                net.minecraft.world.item.ItemStack stack = menu.slots.get(i).getItem();
                if (!net.minecraft.world.item.ItemStack.matches(stack, this.containerMenu.slots.get(i).getItem())) {
                    this.containerMenu.slots.get(i).set(stack.copy());
                }
            }
            this.containerMenu.setCarried(menu.getCarried().copy());
        }
    }

    /** Closes the open menu on the server (the stand-in for the close packet), then here with its screen. */
    @Override
    public void closeContainer() {
        if (this.serverPlayer.containerMenu.containerId == this.containerMenu.containerId) {
            this.serverPlayer.closeContainer();
        }
        super.closeContainer();
        Minecraft.getInstance().gui.setScreen(null);
    }

    @Override
    public void tick() {
        this.sync();
        if (this.jumping && this.onGround()) {
            this.jumpFromGround();
        }
    }

    @Override
    public boolean onGround() {
        return this.serverPlayer.onGround();
    }

    @Override
    public boolean isSleeping() {
        return this.serverPlayer.isSleeping();
    }

    @Override
    public boolean isUnderWater() {
        return this.serverPlayer.isUnderWater();
    }

    @Override
    public boolean isInvisible() {
        return this.serverPlayer.isInvisible();
    }

    @Override
    public boolean isSpectator() {
        return this.serverPlayer.isSpectator();
    }

    @Override
    public boolean isCreative() {
        return this.serverPlayer.isCreative();
    }

    @Override
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return this.serverPlayer.getAttachedOrElse(type, defaultValue);
    }

    @Override
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return this.serverPlayer.setAttached(type, value);
    }

    @Override
    public <T> T getData(net.neoforged.neoforge.attachment.AttachmentType<T> type) {
        return this.serverPlayer.getData(type);
    }

    @Override
    public net.minecraft.world.item.ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot slot) {
        return this.serverPlayer.getItemBySlot(slot);
    }

    @Override
    public net.minecraft.world.item.ItemStack getItemInHand(net.minecraft.world.InteractionHand hand) {
        return this.serverPlayer.getItemInHand(hand);
    }

    /** Plays where only this client hears it. */
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(sound, volume, pitch);
    }
}
