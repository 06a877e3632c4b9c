/*
 * Builds the sock goblin's humanoid mesh on a 64x32 texture. HumanoidModel poses the parts by the
 * names given here, so this class adds no animation of its own.
 */
package dev.miderel.femboymod.client.render.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/** The sock goblin: a short humanoid with a big head and pointed ears. */
public final class SockGoblinModel extends HumanoidModel<HumanoidRenderState> {

    public SockGoblinModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The head is a 7x7x7 cube pivoting at y=13. The two 3x2x1 ears start at x=-6.5 and x=3.5,
        // so they stick out past the head's sides at ±3.5.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.5F, -7.0F, -3.5F, 7, 7, 7)
                .texOffs(28, 0).addBox(-6.5F, -5.0F, -0.5F, 3, 2, 1)
                .texOffs(28, 3).addBox(3.5F, -5.0F, -0.5F, 3, 2, 1), PartPose.offset(0.0F, 13.0F, 0.0F));
        // The body shares the head's pivot at y=13 and hangs 6 pixels down to y=19, where the leg
        // pivots begin.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 14).addBox(-3.0F, 0.0F, -2.0F, 6, 6, 4), PartPose.offset(0.0F, 13.0F, 0.0F));
        // Arms pivot at x=±4, y=14, one pixel below the body's top. Each box reaches 5 pixels
        // under its pivot, to y=19.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(20, 14).addBox(-1.0F, -1.0F, -1.0F, 2, 6, 2), PartPose.offset(-4.0F, 14.0F, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(28, 14).addBox(-1.0F, -1.0F, -1.0F, 2, 6, 2), PartPose.offset(4.0F, 14.0F, 0.0F));
        // Legs pivot at y=19 and are 5 tall, ending at y=24, the ground line, so the short goblin
        // stands on the floor.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.5F, 0.0F, -1.5F, 3, 5, 3), PartPose.offset(-1.5F, 19.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(12, 24).addBox(-1.5F, 0.0F, -1.5F, 3, 5, 3), PartPose.offset(1.5F, 19.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
