package dev.miderel.femboymod.api.event.cosmetic;

import dev.miderel.femboymod.api.drip.DripLevel;
import dev.miderel.femboymod.api.event.FemboyEvent;

import net.minecraft.world.entity.player.Player;

/**
 * The player's drip level changed from {@code previous} to {@code current}.
 */
public record DripLevelChangedEvent(Player player, DripLevel previous, DripLevel current) implements FemboyEvent {
}
