package dev.miderel.femboymod.api.effect;

import net.minecraft.resources.Identifier;

/**
 * An effect id paired with the scale it is applied at.
 */
public record EffectSource(Identifier id, double scale) {}
