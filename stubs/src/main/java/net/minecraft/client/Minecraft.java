// Stand-in for Minecraft's Minecraft: the client, in the same process as the stand-in server. connect() joins the
// world as one server player, tick() is one client tick, render() one frame of HUD and screen, renderLevel() one of
// the world (recorded, no GPU).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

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
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    /**
     * Created when the class loads, so getInstance never returns null here; in Minecraft the
     * instance exists only once the client has been constructed.
     */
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
    @Nullable
    public net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode;
    private final Window window = new Window();
    private final net.minecraft.client.model.geom.EntityModelSet entityModels = new net.minecraft.client.model.geom.EntityModelSet();
    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher =
            new net.minecraft.client.renderer.entity.EntityRenderDispatcher(new net.minecraft.client.renderer.entity.EntityRendererProvider.Context(this.entityModels));
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(new BlockEntityRendererProvider.Context(
            this.entityRenderDispatcher, this.entityModels, new net.minecraft.client.renderer.block.BlockModelResolver(),
            new net.minecraft.client.renderer.item.ItemModelResolver()));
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
        this.gameMode = new net.minecraft.client.multiplayer.MultiPlayerGameMode(this);
        NetworkManager.setLocalPlayer(serverPlayer);
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.invoker().join(this.player);
    }

    public void disconnect() {
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(this.player);
        this.gui.setScreen(null);
        this.player = null;
        this.level = null;
        this.connection = null;
        this.gameMode = null;
    }

    public void tick() {
        ClientTickEvent.CLIENT_PRE.invoker().tick(this);
        if (this.player != null) {
            this.player.tick();
            this.level.tickEntities();
        }
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    /** A right-click with the item in {@code hand}: the client's side of the use, then the server player's. */
    public void useItem(net.minecraft.world.InteractionHand hand) {
        if (dev.architectury.event.events.common.InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(this.player, hand)
                .interruptsFurtherEvaluation()) {
            return;
        }
        // The server's side runs here as a direct call in the same process, and is skipped when
        // the client's result interrupts evaluation; in Minecraft the client sends a use-item
        // packet to the server instead.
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

    /**
     * One frame of the world from the camera entity's eyes (third person also draws the camera entity): every block
     * entity and entity that has a renderer, submitted to a fresh collector in camera-relative space.
     */
    public SubmitNodeStorage renderLevel(float partialTick) {
        SubmitNodeStorage collector = new SubmitNodeStorage();
        Entity camera = this.getCameraEntity();
        Vec3 eye = camera.getEyePosition();
        CameraRenderState cameraState = new CameraRenderState();
        PoseStack pose = new PoseStack();
        for (BlockEntity blockEntity : List.copyOf(this.level.getBlockEntities())) {
            this.blockEntityRenderDispatcher.submit(blockEntity, partialTick, eye, pose, collector, cameraState);
        }
        for (Entity entity : this.level.entitiesForRendering()) {
            EntityRenderState state = entity == camera && this.options.getCameraType().isFirstPerson() ? null
                    : this.entityRenderDispatcher.extractEntity(entity, partialTick);
            if (state != null) {
                this.entityRenderDispatcher.submit(state, cameraState, entity.getX() - eye.x, entity.getY() - eye.y,
                        entity.getZ() - eye.z, pose, collector);
            }
        }
        return collector;
    }

    public Entity getCameraEntity() {
        // Always the local player, so null before connect; Minecraft keeps a separate camera
        // entity, which can be another entity, for example while spectating one.
        return this.player;
    }

    public void addReloadListener(ResourceManagerReloadListener listener) {
        this.reloadListeners.add(listener);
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
