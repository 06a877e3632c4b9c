package dev.miderel.femboymod.config;

import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.world.FemboyGameRules;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * What the server tells each client about itself (sent by ServerSettingsPayload).
 *
 * @param setBonuses              whether set bonuses apply (the {@code set_bonuses} game rule)
 * @param cosmeticSlots           the server's cosmetic slot ids, in slot order
 * @param revealHiddenArmorTicks  how long a PvP hit reveals hidden armor, in ticks (0 = never)
 */
public record ServerSettings(boolean setBonuses, List<Identifier> cosmeticSlots, int revealHiddenArmorTicks) {
	public static final StreamCodec<ByteBuf, ServerSettings> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, ServerSettings::setBonuses,
			ByteBufCodecs.collection(ArrayList::new, Identifier.STREAM_CODEC), ServerSettings::cosmeticSlots,
			ByteBufCodecs.VAR_INT, ServerSettings::revealHiddenArmorTicks,
			ServerSettings::new);

	/** The settings the client last received; null until a server sent them. */
	private static @Nullable ServerSettings client;

	/** The server's settings as they are right now. */
	public static ServerSettings of(final MinecraftServer server) {
		return new ServerSettings(
				server.getGameRules().get(FemboyGameRules.SET_BONUSES.get()),
				CosmeticsManager.orderedSlots(),
				FemboyConfig.common().pvp().revealHiddenArmorTicks());
	}

	public static @Nullable ServerSettings client() {
		return client;
	}

	public static void setClient(final ServerSettings settings) {
		client = settings;
	}
}
