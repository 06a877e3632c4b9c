/*
 * Holds one player's client settings. DEFAULT turns every toggle on, sets nyaVolume to 100 and
 * uses HeadpatConsent.EVERYONE.
 */
package dev.miderel.femboymod.config;

import dev.miderel.femboymod.social.HeadpatConsent;

/** This player's own settings, saved as config/femboymod-client.json. */
public record ClientConfig(
		boolean nyaSound,
		int nyaVolume,
		boolean earTips,
		boolean reactiveCosmetics,
		boolean showOthersCosmetics,
		HeadpatConsent headpatConsent) {
	public static final ClientConfig DEFAULT = new ClientConfig(true, 100, true, true, true, HeadpatConsent.EVERYONE);
}
