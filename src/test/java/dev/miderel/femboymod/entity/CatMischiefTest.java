/*
 * Stages a cat under catnip on a stone table with a cat plush on its edge, then checks that she
 * knocks it off the east side and earns the mischief trigger. A second test checks that the mod's
 * game rule and vanilla mob griefing each block the knock. Both tests use the floor and tick
 * helpers from CatnipTest.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.world.FemboyGameRules;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class CatMischiefTest {
    /** A cat plush on the table's edge: knockable like a flower pot. */
    private static final BlockPos POT = new BlockPos(1, 2, 0);

    /** A two-block table with a pot on its east end, a cat on the other end in her catnip mischief, and a watcher. */
    private static Cat stage(MinecraftServer server) {
        ServerLevel level = server.overworld();
        // A floor radius of 8 at y 0 gives a 17 by 17 stone square.
        CatnipTest.floor(level, 8);
        // The table is two stone blocks at x 0 and 1. The cat starts on x 0 and the pot sits on x
        // 1, so the open edge past the pot faces east (+x).
        level.setBlock(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(POT, FemboyBlocks.CAT_PLUSH.get().defaultBlockState(), 3);
        ServerPlayer watcher = Start.join(server, "Alex");
        // The watcher stands 4 blocks west of the table, away from the drop side.
        watcher.setPos(-4.5, 1, 0.5);
        Cat cat = EntityTypes.CAT.spawn(level, new BlockPos(0, 2, 0), EntitySpawnReason.NATURAL);
        // 900 ticks of catnip at amplifier 0, with ambient, particles and icon all off.
        cat.addEffect(new MobEffectInstance(FemboyEffects.CATNIP.asHolder(), 900, 0, false, false, false));
        return cat;
    }

    @Test
    void catKnocksThePotOverTheEdge() {
        MinecraftServer server = TestGame.server();
        stage(server);
        // 150 ticks give her time to reach the pot and push it.
        CatnipTest.tick(server, 150);
        ServerLevel level = server.overworld();
        assertTrue(level.getBlockState(POT).isAir(), "the pot is gone");
        var drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(POT).inflate(4), item -> true);
        assertFalse(drops.isEmpty(), "it dropped");
        for (ItemEntity drop : drops) {
            // The table's east face is at x 2 and its top at y 2, so each drop must lie past the
            // face and below the top.
            assertTrue(drop.getX() > 2.0 && drop.getY() < 2.0, "fell over the east edge: " + drop.position());
        }
        // stage joins the watcher, and the trigger is read from the first player the server lists.
        assertTrue(FemboyTriggers.reached(level.getServer().getPlayerList().getPlayers().get(0), "cat_mischief", 1));
    }

    @Test
    void gameRuleAndMobGriefingGateIt() {
        MinecraftServer server = TestGame.server();
        stage(server);
        GameRules rules = server.getGameRules();
        // Each gate gets its own 80-tick window, and the pot must still stand after each. The mod
        // rule is turned back on before griefing is turned off, so the second window tests mob
        // griefing alone.
        rules.set(FemboyGameRules.CAT_MISCHIEF.get(), false, server);
        CatnipTest.tick(server, 80);
        assertFalse(server.overworld().getBlockState(POT).isAir(), "cat_mischief off");
        rules.set(FemboyGameRules.CAT_MISCHIEF.get(), true, server);
        rules.set(GameRules.MOB_GRIEFING, false, server);
        CatnipTest.tick(server, 80);
        assertFalse(server.overworld().getBlockState(POT).isAir(), "mob griefing off");
    }
}
