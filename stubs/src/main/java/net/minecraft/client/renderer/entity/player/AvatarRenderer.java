// Stand-in for Minecraft's AvatarRenderer: draws players (and mannequins) with the player model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class AvatarRenderer<T extends Player> extends LivingEntityRenderer<T, AvatarRenderState, PlayerModel> {
    public AvatarRenderer(EntityRendererProvider.Context context) {
        // The model part has no boxes, so the player model draws nothing, unlike Minecraft, which
        // bakes the player model layer.
        super(context, new PlayerModel(new ModelPart(java.util.List.of(), java.util.Map.of())), 0.5F);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        // Always the wide Steve texture, unlike Minecraft, which uses the player's own skin.
        return Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
