package dev.miderel.femboymod.block;

import dev.miderel.femboymod.registry.FemboySounds;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A rubber duck on the desk, for rubber duck debugging: talking a problem through with it clears one harmful effect.
 * Each player gets one debug per {@link #DEBUG_COOLDOWN_TICKS}, shared with the rubber duck mob.
 */
public class RubberDuckBlock extends Block {

    /** Ticks a player waits between two debugs. */
    public static final int DEBUG_COOLDOWN_TICKS = 1200;

    private static final VoxelShape SHAPE = Block.box(5.0, 0.0, 5.0, 11.0, 6.0, 11.0);
    /** The game time of each player's last debug. */
    private static final Map<UUID, Long> LAST_DEBUG = new ConcurrentHashMap<>();

    public RubberDuckBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Whether the owner may be debugged now; a yes starts the owner's cooldown.
     */
    public static boolean debug(ServerPlayer owner) {
        long now = owner.level().getGameTime();
        Long last = LAST_DEBUG.get(owner.getUUID());
        if (last != null && now >= last && now - last < DEBUG_COOLDOWN_TICKS) {
            return false;
        }
        LAST_DEBUG.put(owner.getUUID(), now);
        return true;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer owner) {
            level.playSound(null, pos, FemboySounds.DUCK_SQUEAK.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            if (debug(owner)) {
                for (MobEffectInstance effect : owner.getActiveEffects()) {
                    if (effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                        owner.removeEffect(effect.getEffect());
                        owner.sendOverlayMessage(Component.translatable("message.femboymod.rubber_duck.fixed",
                                state.getBlock().getName(), effect.getEffect().value().getDisplayName()));
                        break;
                    }
                }
            }
        }
        return InteractionResult.SUCCESS;
    }
}
