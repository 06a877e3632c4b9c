package dev.miderel.femboymod.mixin.client;

import dev.miderel.femboymod.client.NyaSound;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The jump hook of the nya sound; NyaSound keeps only the local player's jumps. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityJumpMixin {
	@Inject(method = "jumpFromGround", at = @At("TAIL"))
	private void femboymod$nya(final CallbackInfo ci) {
		NyaSound.onJump((LivingEntity) (Object) this);
	}
}
