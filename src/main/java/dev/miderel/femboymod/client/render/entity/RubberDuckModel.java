/*
 * Defines the rubber duck's mesh and turns its head. createLayer builds a body with a tail box and
 * a head with a beak box on a 32x32 texture. The constructor keeps only the head, the one part
 * setupAnim moves, using the render state's yaw and pitch.
 */
package dev.miderel.femboymod.client.render.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

/** The rubber duck: a round body with a perky tail, and a head with a flat beak that turns to look around. */
public final class RubberDuckModel extends EntityModel<LivingEntityRenderState> {

    private final ModelPart head;

    public RubberDuckModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body pivots at y=24, the ground line in model space, so its boxes, reaching up to
        // y=-6, rest on the floor. The second box, at z 3 to 5, is the tail.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0F, -4.0F, -4.0F, 6, 4, 8)
                .texOffs(0, 12).addBox(-2.0F, -6.0F, 3.0F, 4, 2, 2), PartPose.offset(0.0F, 24.0F, 0.0F));
        // The head pivots at (0, 20, -2), the neck, so turning swings the head and its beak, which
        // juts forward to z=-4.5, around that point.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(12, 12).addBox(-2.0F, -5.0F, -2.0F, 4, 5, 4)
                .texOffs(0, 16).addBox(-1.5F, -2.0F, -4.5F, 3, 1, 3), PartPose.offset(0.0F, 20.0F, -2.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // State angles are degrees and parts take radians: 90 degrees times DEG_TO_RAD gives about
        // 1.571.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
