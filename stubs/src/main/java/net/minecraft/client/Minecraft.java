// Stand-in for Minecraft's Minecraft: the client, in the same process as the stand-in server. connect() joins the
// world as one server player, tick() is one client tick, render() one frame of HUD and screen (recorded, no GPU).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final Font font = new Font();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    private ClientPacketListener connection;
    private final Window window = new Window();
    private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = ResourceManager.classPath("assets");
    private final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Joins the server's world as {@code serverPlayer}: a client level over its level and a local player for it. */
    public void connect(ServerPlayer serverPlayer) {
        if (this.player != null) {
            this.disconnect();
        }
        this.level = new ClientLevel(serverPlayer.level());
        this.player = new LocalPlayer(this.level, serverPlayer);
        this.level.setLocalPlayer(this.player);
        this.connection = new ClientPacketListener();
        NetworkManager.setLocalPlayer(serverPlayer);
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.invoker().join(this.player);
    }

    public void disconnect() {
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(this.player);
        this.gui.setScreen(null);
        this.player = null;
        this.level = null;
        this.connection = null;
    }

    public void tick() {
        ClientTickEvent.CLIENT_PRE.invoker().tick(this);
        if (this.player != null) {
            this.player.tick();
        }
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    /** A right-click with the item in {@code hand}: the client's side of the use, then the server player's. */
    public void useItem(net.minecraft.world.InteractionHand hand) {
        if (dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(this.player, hand)
                .interruptsFurtherEvaluation()) {
            return;
        }
        dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(this.player.serverPlayer(), hand);
    }

    /** One frame: the HUD, then the open screen with the mouse at (mouseX, mouseY). */
    public GuiGraphicsExtractor render(float partialTick, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        if (this.player != null) {
            ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, runsNormally -> partialTick);
        }
        if (this.gui.screen() != null) {
            this.gui.screen().extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        return graphics;
    }

    public void addReloadListener(ResourceManagerReloadListener listener) {
        this.reloadListeners.add(listener);
    }

    public void reloadResources() {
        this.reloadListeners.forEach(listener -> listener.onResourceManagerReload(this.resourceManager));
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return this.connection;
    }

    public net.minecraft.client.model.geom.EntityModelSet getEntityModels() {
        return this.entityModels;
    }

    public Window getWindow() {
        return this.window;
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }
}
