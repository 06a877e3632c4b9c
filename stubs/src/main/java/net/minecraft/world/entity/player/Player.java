// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> {
        throw new UnsupportedOperationException("players join, they are not spawned");
    });

    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private net.minecraft.network.chat.Component overlayMessage;
    public final net.minecraft.world.inventory.InventoryMenu inventoryMenu = new net.minecraft.world.inventory.InventoryMenu();
    /** The open menu; the inventory when no other screen is open. */
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu = this.inventoryMenu;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.id();
    }

    /** Shows a message above the hotbar; the stand-in keeps the latest one. */
    public void sendOverlayMessage(net.minecraft.network.chat.Component message) {
        this.overlayMessage = message;
    }

    public net.minecraft.network.chat.Component overlayMessage() {
        return this.overlayMessage;
    }

    private final net.minecraft.world.item.ItemCooldowns cooldowns = new net.minecraft.world.item.ItemCooldowns(() -> this.level().getGameTime());

    public net.minecraft.world.item.ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    /** Sneaking: uses go to the held item rather than the block. */
    public boolean isSecondaryUseActive() {
        return this.isShiftKeyDown();
    }

    /** Opens the provider's menu (closing the open one); on the stand-in's server side only. */
    public java.util.OptionalInt openMenu(net.minecraft.world.MenuProvider provider) {
        if (this.containerMenu != this.inventoryMenu) {
            this.closeContainer();
        }
        // Always 1 here, as the menu it counts from is the inventory menu with id 0; the game's
        // server player cycles a counter from 1 to 100.
        int id = this.containerMenu.containerId % 100 + 1;
        this.containerMenu = provider.createMenu(id, this.inventory, this);
        return java.util.OptionalInt.of(id);
    }

    public void closeContainer() {
        this.containerMenu.removed(this);
        this.containerMenu = this.inventoryMenu;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    /**
     * Always false, as is isCreative; in the game the game mode decides.
     */
    public boolean isSpectator() {
        return false;
    }

    public boolean isCreative() {
        return false;
    }

    /** Drops the stack at the player's feet as an item entity. */
    public net.minecraft.world.entity.item.ItemEntity drop(net.minecraft.world.item.ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) {
            return null;
        }
        // Both flags are ignored and no pickup delay is set; the game's player throws the item
        // with speed and delays its pickup.
        var item = new net.minecraft.world.entity.item.ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
        if (this.capturedDrops != null) {
            this.capturedDrops.add(item);
        } else {
            this.level().addFreshEntity(item);
        }
        return item;
    }

    /** A player drops its whole inventory on death. */
    @Override
    protected java.util.List<net.minecraft.world.item.ItemStack> getGuaranteedDrops() {
        java.util.List<net.minecraft.world.item.ItemStack> drops = new java.util.ArrayList<>();
        for (int slot = 0; slot < this.inventory.getContainerSize(); slot++) {
            if (!this.inventory.getItem(slot).isEmpty()) {
                drops.add(this.inventory.getItem(slot));
                this.inventory.setItem(slot, net.minecraft.world.item.ItemStack.EMPTY);
            }
        }
        return drops;
    }

    /** A right-click on an entity: Architectury's INTERACT_ENTITY first (an interrupting result ends it), then the entity's own. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, net.minecraft.world.InteractionHand hand) {
        dev.architectury.event.EventResult event = dev.architectury.event.events.common.InteractionEvent.INTERACT_ENTITY.invoker().interact(this, entity, hand);
        if (event.interruptsFurtherEvaluation()) {
            return event.value() == null ? net.minecraft.world.InteractionResult.PASS
                    : event.value() ? net.minecraft.world.InteractionResult.SUCCESS : net.minecraft.world.InteractionResult.FAIL;
        }
        // The game also tries the held item on a living target when this passes.
        return entity.interact(this, hand);
    }

    public GameProfile getGameProfile() {
        return this.profile;
    }

    @Override
    public float getBbHeight() {
        return 1.8F;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public String getScoreboardName() {
        return this.profile.name();
    }
}
