/*
 * Item for a plush block that is worn in the head slot and, when used from the hand, squeaks and
 * sends up hearts. On the server side `use` plays the sound and spawns a heart in front of the
 * player's eyes, plus the block's own extra particle when it is a `PlushBlock` that has one. Both
 * sides then put the stack on a short cooldown. While that cooldown runs, `use` passes and does
 * nothing.
 */
package dev.miderel.femboymod.item;

import dev.miderel.femboymod.block.PlushBlock;
import dev.miderel.femboymod.registry.FemboySounds;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * A plush block that can be worn on the head and squeezed in the hand:
 * a squeak and a burst of hearts in front of the player.
 */
public class PlushBlockItem extends BlockItem {

    /**
     * Cooldown in ticks between squeezes.
     */
    private static final int SQUEEZE_COOLDOWN = 8;
    private static final float MIN_PITCH = 1.3f;
    /**
     * Random pitch falls in [1.3, 1.7): 1.3 plus up to 0.4.
     */
    private static final float PITCH_RANGE = 0.4f;

    public PlushBlockItem(final Block block, final Item.Properties properties) {
        // The equippable component puts the plush in the head slot, and `setSwappable(false)`
        // stops use from swapping it with the worn helmet.
        super(block, properties.useBlockDescriptionPrefix()
                .component(DataComponents.EQUIPPABLE,
                        Equippable.builder(EquipmentSlot.HEAD).setSwappable(false).build()));
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        // Returning `PASS` while cooling down lets the interaction fall through, with no sound,
        // particles or new cooldown.
        if (player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }

        // Sound and particles are only made on the server; a null player in `playSound` sends the
        // sound to every nearby listener, including the squeezer.
        if (level instanceof ServerLevel server) {
            final float pitch = MIN_PITCH + (level.getRandom().nextFloat() * PITCH_RANGE);
            level.playSound(null, player.getX(), player.getY() + 1.0D, player.getZ(),
                    FemboySounds.PLUSH_SQUEAK.get(), SoundSource.PLAYERS, 0.9f, pitch);

            // Point 0.8 blocks ahead along the look direction from the eyes, lowered slightly so
            // the burst sits near the face.
            final var front = player.getEyePosition().add(player.getLookAngle().scale(0.8D));
            server.sendParticles(ParticleTypes.HEART, front.x, front.y - 0.15D, front.z,
                    1, 0.1D, 0.1D, 0.1D, 0.0D);
            // Only plush blocks that supply an extra particle add a second, wider burst of four.
            if (getBlock() instanceof PlushBlock plush) {
                final SimpleParticleType extra = plush.extraParticle();
                if (extra != null) {
                    server.sendParticles(extra,
                            front.x, front.y - 0.2D, front.z, 4, 0.18D, 0.18D, 0.18D, 0.04D);
                }
            }
        }

        // The cooldown is added on both sides, so the client also shows it and refuses repeat
        // squeezes.
        player.getCooldowns().addCooldown(stack, SQUEEZE_COOLDOWN);
        return InteractionResult.SUCCESS;
    }
}
