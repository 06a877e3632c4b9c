// Stand-in for Minecraft's ItemEntity: a dropped stack that flies, falls and lands.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>of((type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY), MobCategory.MISC).sized(0.25F, 0.25F).build(null);

    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(level, x, y, z, item, 0, 0.2, 0);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item, double dx, double dy, double dz) {
        super(TYPE, level);
        this.item = item;
        this.setPos(x, y, z);
        this.setDeltaMovement(dx, dy, dz);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    /** Gravity 0.04 and air drag 0.98; sliding slows on the ground. */
    @Override
    public void tick() {
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        this.setDeltaMovement(this.getDeltaMovement().add(0, -0.04, 0));
        this.move(this.getDeltaMovement());
        // Ground drag is fixed at 0.6 times 0.98, where the game takes the friction of the block
        // below.
        double drag = this.onGround() ? 0.588 : 0.98;
        this.setDeltaMovement(this.getDeltaMovement().x * drag, this.getDeltaMovement().y * 0.98, this.getDeltaMovement().z * drag);
    }
}
