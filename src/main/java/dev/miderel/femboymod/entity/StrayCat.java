package dev.miderel.femboymod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.Level;

/**
 * A wild cat that only catnip can win over (see {@link Catnip#feed}). It is a cat in every other
 * way, so it gets the catnip, mischief, cuddle and bed goals too.
 */
public class StrayCat extends Cat {

    public StrayCat(EntityType<? extends StrayCat> type, Level level) {
        super(type, level);
    }
}
