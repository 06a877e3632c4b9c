/*
 * Shows one button per client setting. Each click reads the current config, builds a new
 * ClientConfig with one field changed, and hands it to FemboyConfig.setClient, then relabels that
 * button. The consent button also sends the new consent to the server, and Done returns to the
 * screen that opened this one.
 */
package dev.miderel.femboymod.client;

import dev.miderel.femboymod.config.ClientConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.social.HeadpatConsent;

import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * The client settings, opened from ModMenu. Each button changes one setting, which is saved at once; a new headpat
 * consent is sent to the server too.
 */
public final class ConfigScreen extends Screen {
	private static final int BUTTON_W = 200, BUTTON_H = 20, ROW = 24;
	/** The nya volume steps through 0..100 in tens. */
	private static final int VOLUME_STEP = 10;

	@Nullable
	private final Screen parent;

	public ConfigScreen(@Nullable final Screen parent) {
		super(Component.translatable("config.femboymod.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Buttons are centred horizontally, starting a sixth of the way down; every `y += ROW`
		// inside an argument moves the next button 24 pixels lower.
		int x = (this.width - BUTTON_W) / 2;
		int y = this.height / 6;
		ClientConfig c = FemboyConfig.client();
		// The lambdas call c() at click time instead of using the c captured here, so a change
		// made by another button after init is not overwritten with stale values.
		toggle(x, y, "nya_sound", c.nyaSound(),
				on -> new ClientConfig(on, c().nyaVolume(), c().earTips(), c().reactiveCosmetics(), c().showOthersCosmetics(), c().headpatConsent()));
		addRenderableWidget(Button.builder(volumeLabel(c.nyaVolume()), button -> {
			ClientConfig now = c();
			// The volume cycles 0, 10, … 100, then back to 0; for example 90 becomes 100, 100
			// becomes 0, and an off-step value such as 95 is capped to 100.
			int volume = now.nyaVolume() >= 100 ? 0 : Math.min(100, now.nyaVolume() + VOLUME_STEP);
			FemboyConfig.setClient(new ClientConfig(now.nyaSound(), volume, now.earTips(), now.reactiveCosmetics(), now.showOthersCosmetics(), now.headpatConsent()));
			button.setMessage(volumeLabel(volume));
		}).bounds(x, y += ROW, BUTTON_W, BUTTON_H).build());
		toggle(x, y += ROW, "ear_tips", c.earTips(),
				on -> new ClientConfig(c().nyaSound(), c().nyaVolume(), on, c().reactiveCosmetics(), c().showOthersCosmetics(), c().headpatConsent()));
		toggle(x, y += ROW, "reactive_cosmetics", c.reactiveCosmetics(),
				on -> new ClientConfig(c().nyaSound(), c().nyaVolume(), c().earTips(), on, c().showOthersCosmetics(), c().headpatConsent()));
		toggle(x, y += ROW, "show_others_cosmetics", c.showOthersCosmetics(),
				on -> new ClientConfig(c().nyaSound(), c().nyaVolume(), c().earTips(), c().reactiveCosmetics(), on, c().headpatConsent()));
		addRenderableWidget(Button.builder(consentLabel(c.headpatConsent()), button -> {
			ClientConfig now = c();
			// Steps to the next consent constant by ordinal, wrapping from the last back to the
			// first.
			HeadpatConsent consent = HeadpatConsent.values()[(now.headpatConsent().ordinal() + 1) % HeadpatConsent.values().length];
			FemboyConfig.setClient(new ClientConfig(now.nyaSound(), now.nyaVolume(), now.earTips(), now.reactiveCosmetics(), now.showOthersCosmetics(), consent));
			// Sent only after setClient, because sendHeadpatConsent reads the consent from the
			// saved client config.
			FemboyModClient.sendHeadpatConsent();
			button.setMessage(consentLabel(consent));
		}).bounds(x, y += ROW, BUTTON_W, BUTTON_H).build());
		// Done sits two rows below the consent button, leaving one empty row between them.
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
				.bounds(x, y + ROW * 2, BUTTON_W, BUTTON_H).build());
	}

	private static ClientConfig c() {
		return FemboyConfig.client();
	}

	/** A button that flips one boolean setting; {@code with} builds the config with the new value. */
	private void toggle(final int x, final int y, final String key, final boolean value,
			final Function<Boolean, ClientConfig> with) {
		// A one-element array lets the click lambda flip the value; it starts from the config as
		// read at init and is then kept here, not re-read.
		final boolean[] on = {value};
		addRenderableWidget(Button.builder(toggleLabel(key, value), button -> {
			on[0] = !on[0];
			FemboyConfig.setClient(with.apply(on[0]));
			button.setMessage(toggleLabel(key, on[0]));
		}).bounds(x, y, BUTTON_W, BUTTON_H).build());
	}

	private static Component toggleLabel(final String key, final boolean on) {
		return Component.translatable("config.femboymod." + key,
				Component.translatable(on ? "options.on" : "options.off"));
	}

	private static Component consentLabel(final HeadpatConsent consent) {
		return Component.translatable("config.femboymod.headpat_consent",
				Component.translatable("config.femboymod.headpat_consent." + consent.getSerializedName()));
	}

	private static Component volumeLabel(final int volume) {
		return Component.translatable("config.femboymod.nya_volume", volume);
	}

	@Override
	public void extractRenderState(final GuiGraphicsExtractor g, final int mouseX, final int mouseY, final float partialTick) {
		super.extractRenderState(g, mouseX, mouseY, partialTick);
		// The title is drawn after the base call, centred at y 15 above the first button.
		g.centeredText(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
	}

	@Override
	public void onClose() {
		// A null parent closes the screen back to the game.
		this.minecraft.gui.setScreen(this.parent);
	}
}
