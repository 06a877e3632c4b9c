// Stand-in for Minecraft's CatRenderer: a cat-shaped model (body, and the head bone that outfits ride on).
package net.minecraft.client.renderer.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.feline.Cat;

public class CatRenderer extends LivingEntityRenderer<Cat, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
    public CatRenderer(EntityRendererProvider.Context context) {
        super(context, new EntityModel<>(new ModelPart(List.of(), Map.of(
                "body", new ModelPart(List.of(new ModelPart.Cube(-2, 14, -8, 2, 19, 8)), Map.of()),
                "head", head()))) {
        }, 0.4F);
    }

    private static ModelPart head() {
        ModelPart head = new ModelPart(List.of(new ModelPart.Cube(-2.5F, -2, -3, 2.5F, 2, 2)), Map.of());
        head.setPos(0, 15, -9);
        return head;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        // Always the tabby texture, unlike Minecraft, which picks the texture from the cat's
        // variant.
        return Identifier.withDefaultNamespace("textures/entity/cat/tabby.png");
    }
}
