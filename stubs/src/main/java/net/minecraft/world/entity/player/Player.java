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

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.id();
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
