package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.block.SeatBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The invisible entity a player rides while sitting on a {@link SeatBlock}. It goes away as soon as nobody sits on
 * it or the seat block is gone.
 */
public class Seat extends Entity {

    public Seat(EntityType<? extends Seat> type, Level level) {
        super(type, level);
    }

    /**
     * Seats the player on the block at {@code pos}, {@code height} above its floor.
     *
     * @return the new seat, or null when the player could not get on
     */
    public static Seat sit(ServerLevel level, BlockPos pos, Player player, double height) {
        Seat seat = new Seat(FemboyEntities.SEAT.get(), level);
        seat.setPos(pos.getX() + 0.5, pos.getY() + height, pos.getZ() + 0.5);
        level.addFreshEntity(seat);
        if (!player.startRiding(seat)) {
            seat.discard();
            return null;
        }
        return seat;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()
                && (!isVehicle() || !(level().getBlockState(blockPosition()).getBlock() instanceof SeatBlock))) {
            discard();
        }
    }
}
