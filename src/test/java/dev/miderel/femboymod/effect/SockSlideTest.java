/*
 * Checks when the sock slide's friction modifier is on an entity: socks on planks add it, sneakers
 * or grass underfoot take it off, and a sock goblin gets it too. Each change is followed by a
 * server tick before the modifier is read.
 */
package dev.miderel.femboymod.effect;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.entity.FemboyEntities;
import dev.miderel.femboymod.registry.FemboyItems;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SockSlideTest {
    /**
     * Returns the slide modifier on the friction attribute, or null when it is absent, which the
     * asserts read as no slide.
     */
    private static AttributeModifier slide(LivingEntity entity) {
        return entity.getAttribute(Attributes.FRICTION_MODIFIER).getModifier(SockSlide.MODIFIER_ID);
    }

    @Test
    void socksAndGoblinsSlideOnPlanksUnlessShodOrOnGrass() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        // Only the block at the origin is set, and the player is placed on top of it, so that one
        // block decides the surface. Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(BlockPos.ZERO, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        var player = Start.join(server, "Alex");
        player.setPos(0.5, 1, 0.5);
        CosmeticsManager.set(player, FemboySlots.LEGS_OVERLAY, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
        server.tick();
        // With socks on planks the modifier amount is -0.9.
        assertEquals(-0.9, slide(player).amount(), 1e-6, "socks on planks");

        CosmeticsManager.set(player, FemboySlots.FEET, new ItemStack(FemboyItems.SNEAKERS.get()));
        server.tick();
        assertNull(slide(player), "sneakers grip");

        // The sneakers come off before the grass goes down, so only the grass can be what removes
        // the modifier.
        CosmeticsManager.set(player, FemboySlots.FEET, ItemStack.EMPTY);
        level.setBlock(BlockPos.ZERO, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        server.tick();
        assertNull(slide(player), "grass grips");

        level.setBlock(BlockPos.ZERO, Blocks.OAK_PLANKS.defaultBlockState(), 3);
        // The goblin is spawned on the planks put back at the origin; its check needs only the
        // modifier to exist, not its amount.
        var goblin = FemboyEntities.SOCK_GOBLIN.get().spawn(level, BlockPos.ZERO.above(), EntitySpawnReason.NATURAL);
        server.tick();
        assertNotNull(slide(goblin), "goblins slide too");
    }
}
