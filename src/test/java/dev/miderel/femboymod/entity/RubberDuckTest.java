/*
 * Checks that a rubber duck settles afloat at the water surface, and that ducks can be tamed and
 * bred with wheat seeds, with the baby born owned. A tame duck then clears a harmful effect from
 * its owner on an empty-hand use, keeps the good ones, and refuses a second use right away.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RubberDuckTest {
    @Test
    void duckFloats() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        // Fills a 5 by 3 by 5 box with stone at y 0 and water at y 1 and 2, making a pool two
        // blocks deep.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-2, 0, -2), new BlockPos(2, 2, 2))) {
            level.setBlock(pos, (pos.getY() == 0 ? Blocks.STONE : Blocks.WATER).defaultBlockState(), 3);
        }
        // The duck is spawned inside the water at y 1, then given 200 ticks to rise and settle.
        RubberDuck duck = FemboyEntities.RUBBER_DUCK.get().spawn(level, new BlockPos(0, 1, 0), EntitySpawnReason.NATURAL);
        CatnipTest.tick(server, 200);
        double draft = duck.getFluidHeight(FluidTags.WATER);
        // The wetted depth must be between 0.05 and 0.30 blocks, and vertical speed under 0.02 per
        // tick.
        assertTrue(draft > 0.05 && draft < 0.30, "floats at the surface: " + draft);
        assertTrue(Math.abs(duck.getDeltaMovement().y) < 0.02, "barely bobbing");
    }

    @Test
    void duckIsTamedBredAndDebugsItsOwner() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        CatnipTest.floor(level, 8);
        ServerPlayer owner = Start.join(server, "Alex");
        RubberDuck duck = FemboyEntities.RUBBER_DUCK.get().spawn(level, new BlockPos(1, 1, 0), EntitySpawnReason.NATURAL);
        RubberDuck mate = FemboyEntities.RUBBER_DUCK.get().spawn(level, new BlockPos(-1, 1, 0), EntitySpawnReason.NATURAL);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS, 64));
        // Taming may take several seeds, so both ducks are fed in rounds until both are tame, up
        // to 40 rounds.
        for (int i = 0; i < 40 && !(duck.isTame() && mate.isTame()); i++) {
            owner.interactOn(duck, InteractionHand.MAIN_HAND);
            owner.interactOn(mate, InteractionHand.MAIN_HAND);
        }
        assertTrue(duck.isTame() && duck.isOwnedBy(owner) && mate.isTame());

        // Once they are tame, one more seed each puts them in love.
        owner.interactOn(duck, InteractionHand.MAIN_HAND);
        owner.interactOn(mate, InteractionHand.MAIN_HAND);
        assertTrue(duck.isInLove() && mate.isInLove());
        CatnipTest.tick(server, 200);
        // Babies are searched for within 8 blocks of the duck's box, and exactly one must be
        // found.
        var babies = level.getEntitiesOfClass(RubberDuck.class, duck.getBoundingBox().inflate(8), RubberDuck::isBaby);
        assertEquals(1, babies.size());
        assertTrue(babies.get(0).isOwnedBy(owner), "born tame");

        // The hand is emptied so the next use counts as a bare-hand interaction rather than
        // feeding.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        owner.addEffect(new MobEffectInstance(MobEffects.SPEED, 600));
        owner.addEffect(new MobEffectInstance(MobEffects.POISON, 600));
        owner.interactOn(duck, InteractionHand.MAIN_HAND);
        assertFalse(owner.hasEffect(MobEffects.POISON), "the bug is fixed");
        assertTrue(owner.hasEffect(MobEffects.SPEED), "good effects stay");
        owner.addEffect(new MobEffectInstance(MobEffects.POISON, 600));
        // No tick passes between the two bare-hand uses, and the second must leave the new poison
        // in place.
        owner.interactOn(duck, InteractionHand.MAIN_HAND);
        assertTrue(owner.hasEffect(MobEffects.POISON), "the duck needs a break");
    }
}
