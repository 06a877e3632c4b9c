/*
 * Renders a mirror block entity: the glass pane, up to six reflected living entities behind it
 * and, for the standing shape, a tinted strip of reflected floor. extractRenderState runs first.
 * It gathers nearby players and pets, filters them by position, line of sight and whether their
 * mirrored position shows through the pane, and stores each extracted entity state with its
 * mirrored feet, scale and squash in pooled Reflection slots. submit then builds four clip planes
 * from the camera and the pane corners, and draws every reflection through a clipping collector,
 * then the floor strip, then the glass. The candidate list and scratch vectors are fields reused
 * on every call.
 */
package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.miderel.femboymod.block.MirrorBlock;
import dev.miderel.femboymod.block.MirrorBlockEntity;
import dev.miderel.femboymod.block.VanityTableBlock;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The dressing mirror.
 *
 * <p>Nearby players and tagged pets are drawn mirrored behind the glass, clipped to the pane by four
 * planes through the eye and the pane's edges. A standing mirror also draws the floor in front of it
 * as a reflected floor strip.
 */
public final class MirrorRenderer implements BlockEntityRenderer<MirrorBlockEntity, MirrorRenderer.State> {

    /**
     * Layer holding the flat glass quads and the floor strip; glassLayer defines it and the
     * constructor bakes it.
     */
    public static final ModelLayerLocation GLASS_LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("femboymod", "mirror_glass"), "main");

    private static final RenderType GLASS = RenderTypes.entityTranslucentCull(
            Identifier.fromNamespaceAndPath("femboymod", "textures/entity/mirror_glass.png"));
    private static final RenderType FLOOR = RenderTypes.entityCutout(
            Identifier.fromNamespaceAndPath("femboymod", "textures/entity/mirror_floor.png"));

    /** Depth of the pane within the block, in blocks. */
    private static final double GLASS_INSET = 12.5 / 16.0;

    private static final double CAVITY = 0.15625;
    private static final double STANDING_LEFT = 0.125;
    private static final double STANDING_BOTTOM = 0.125;
    private static final double STANDING_TOP = 1.875;
    private static final double VANITY_LEFT = 3 / 16.0;
    private static final double VANITY_BOTTOM = 1.125;
    private static final double VANITY_TOP = 1.875;
    private static final double DEPTH_MARGIN = 0.01;
    private static final double REFLECTION_NEAR = 0.01;
    /**
     * REFLECTION_MIDDLE is the midpoint of REFLECTION_NEAR and REFLECTION_FAR, (0.01 + 0.13625) /
     * 2.
     */
    private static final double REFLECTION_FAR = 0.13625;
    /** Where the reflections are squashed around, behind the glass. */
    private static final double REFLECTION_MIDDLE = (REFLECTION_NEAR + REFLECTION_FAR) / 2;

    /** How far behind the glass the reflected floor sits. */
    private static final double FLOOR_BEHIND_GLASS = 0.14625;

    private static final double MODEL_DEPTH = 24.0 / 16.0;
    private static final double MODEL_HALF_WIDTH = 8.0 / 16.0;

    /** How far around the mirror entities are reflected, in blocks. */
    private static final double RANGE = 12.0;

    /** Closest an entity may come to the pane and still be reflected, in blocks in front of the glass. */
    private static final double MIN_FRONT = 0.2;

    /**
     * Cap on reflections per mirror per frame; players take slots before pets.
     */
    private static final int MAX_REFLECTIONS = 6;
    private static final int GLASS_COLOR = 0xFFFFFFFF;
    private static final int GLASS_ORDER = 3;

    /**
     * Players are excluded here because level.players() already adds every player. Tamable animals
     * pass only when tamed, and other tagged mobs always pass.
     */
    private static final Predicate<LivingEntity> REFLECTED_PETS = entity -> !(entity instanceof Player)
            && entity.typeHolder().is(FemboyTags.MIRROR_REFLECTED)
            && (!(entity instanceof TamableAnimal pet) || pet.isTame());

    /** Depth of the reflected floor, which decides how high up the pane it reaches. */
    private static final double FLOOR_DEPTH = 6;
    private static final float FLOOR_SHADE = -0.15F;

    private final EntityRenderDispatcher entities;
    /**
     * Cleared and refilled on every extract.
     */
    private final List<LivingEntity> candidates = new ArrayList<>();
    private final ModelPart floor;
    private final Shape standing;
    private final Shape vanity;
    /**
     * Scratch vectors for windowPlanes, overwritten on each call so none are allocated per frame.
     */
    private final Vector3f eye = new Vector3f();
    private final Vector3f[] corners = {new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f center = new Vector3f();
    private final Vector3f edgeA = new Vector3f();
    private final Vector3f edgeB = new Vector3f();
    private final Vector3f normal = new Vector3f();

    /** The pane's bounds in blocks, whether a floor is drawn under it, and its glass model. */
    record Shape(double left, double right, double bottom, double top, boolean floor, ModelPart glass) {}

    /**
     * Builds zero-depth boxes in pixel units at the pane's depth. The standing pane spans x 2 to
     * 14 and y 2 to 30, the vanity pane x 3 to 13 and y 18 to 30, and the floor strip is 12 wide
     * and one pixel tall so submit can stretch it to any height.
     */
    public static LayerDefinition glassLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("glass",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(pixels(STANDING_LEFT), pixels(STANDING_BOTTOM),
                                pixels(GLASS_INSET), pixels(1 - 2 * STANDING_LEFT), pixels(STANDING_TOP - STANDING_BOTTOM), 0),
                PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("vanity_glass",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(pixels(VANITY_LEFT), pixels(VANITY_BOTTOM), pixels(GLASS_INSET),
                                pixels(1 - 2 * VANITY_LEFT), pixels(VANITY_TOP - VANITY_BOTTOM), 0),
                PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("floor",
                CubeListBuilder.create().texOffs(0, 0).addBox(2, 0, pixels(GLASS_INSET), 12, 1, 0),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    /**
     * Converts blocks to the 1/16 units the model builder uses; 0.125 gives 2.
     */
    private static float pixels(double blocks) {
        return (float) (blocks * 16);
    }

    /**
     * Both shapes come from the same baked layer; only the standing one draws a floor.
     */
    public MirrorRenderer(BlockEntityRendererProvider.Context context) {
        this.entities = context.entityRenderer();
        ModelPart root = context.bakeLayer(GLASS_LAYER);
        this.floor = root.getChild("floor");
        this.standing = new Shape(STANDING_LEFT, 1 - STANDING_LEFT, STANDING_BOTTOM, STANDING_TOP,
                true, root.getChild("glass"));
        this.vanity = new Shape(VANITY_LEFT, 1 - VANITY_LEFT, VANITY_BOTTOM, VANITY_TOP,
                false, root.getChild("vanity_glass"));
    }

    /** An entity's extracted body, held here so the render state can pool them. */
    static final class Reflection {
        EntityRenderState state;
        double x;
        double y;
        double z;
        float scale;
        float squash;
    }

    public static final class State extends BlockEntityRenderState {
        Direction facing = Direction.NORTH;
        /** {@code null} only before the first extract. */
        @Nullable Shape shape;
        final List<Reflection> reflections = new ArrayList<>();
        /**
         * Number of filled reflection slots; slots at or past count hold data from earlier frames
         * and are never drawn.
         */
        int count;
        /**
         * Camera position relative to the block's origin corner, the same frame as middleX and
         * middleZ.
         */
        double cameraX;
        double cameraY;
        double cameraZ;
        double middleX;
        double middleZ;
        /** Zero when there is no floor to draw. */
        int floorColor;
        /**
         * Height of the floor strip's top edge above the block base, in blocks.
         */
        float floorTop;
        float floorScale;
        /** The pane as four inward planes, a*x+b*y+c*z+d. */
        final float[] window = new float[4 * 4];
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    /**
     * Always true, so the mirror is not culled by its own block's bounds.
     */
    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public void extractRenderState(MirrorBlockEntity mirror, State state, float partialTicks, Vec3 camera,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // The super call fills the base state, including lightCoords, which the reflections copy
        // below.
        BlockEntityRenderer.super.extractRenderState(mirror, state, partialTicks, camera, breakProgress);
        state.facing = mirror.getBlockState().getValue(MirrorBlock.FACING);
        state.shape = mirror.getBlockState().getBlock() instanceof VanityTableBlock ? this.vanity : this.standing;
        // Reset before any early return, so a state reused from an earlier frame draws no old
        // reflections.
        state.count = 0;

        Level level = mirror.getLevel();
        if (level == null) {
            return;
        }
        BlockPos pos = mirror.getBlockPos();
        state.cameraX = camera.x - pos.getX();
        state.cameraY = camera.y - pos.getY();
        state.cameraZ = camera.z - pos.getZ();

        double nx = state.facing.getStepX();
        double nz = state.facing.getStepZ();
        // A world point on the glass plane, GLASS_INSET into the block along the facing: for a
        // north-facing mirror (nz = -1), firstZ is pos.z + 0.78125, which is 12.5/16.
        double firstX = pos.getX() + 0.5 + nx * -(GLASS_INSET - 0.5);
        double firstZ = pos.getZ() + 0.5 + nz * -(GLASS_INSET - 0.5);
        // Pivot for the squash, REFLECTION_MIDDLE behind the glass, kept relative to the block
        // like cameraX.
        state.middleX = firstX - nx * REFLECTION_MIDDLE - pos.getX();
        state.middleZ = firstZ - nz * REFLECTION_MIDDLE - pos.getZ();

        // cameraFront measures the camera's position along the facing from the glass plane. At
        // zero or below, the method returns with count and floorColor both 0, so submit draws only
        // the glass.
        double cameraFront = MirrorMath.front(camera.x, camera.z, firstX, firstZ, nx, nz);
        state.floorColor = 0;
        if (cameraFront <= 0) {
            return;
        }

        // Only the standing shape has a floor; for the vanity, floorColor stays 0 and submit skips
        // the strip.
        if (state.shape.floor()) {
            extractFloor(level, pos, state, cameraFront);
        }

        // Players come first, so they keep their place when the reflections run out.
        Entity cameraEntity = Minecraft.getInstance().getCameraEntity();
        this.candidates.clear();
        // players() is not limited to RANGE, which is why the loop checks distance; the entity
        // query appends pets after the players.
        this.candidates.addAll(level.players());
        level.getEntities(EntityTypeTest.forClass(LivingEntity.class),
                new AABB(pos).inflate(RANGE), REFLECTED_PETS, this.candidates);

        for (LivingEntity mob : this.candidates) {
            if (state.count == MAX_REFLECTIONS) {
                break;
            }
            if (mob.isInvisible() || mob.isSpectator()) {
                continue;
            }
            Vec3 feet = mob.getPosition(partialTicks);
            double front = MirrorMath.front(feet.x, feet.z, firstX, firstZ, nx, nz);
            // Skips bodies closer to the pane than MIN_FRONT or behind it, and any that are
            // farther than RANGE from a point on the glass one block above the block's base.
            if (front < MIN_FRONT
                    || feet.distanceToSqr(firstX, pos.getY() + 1.0, firstZ) > RANGE * RANGE) {
                continue;
            }

            // The camera's own entity is reflected without a sight test.
            if (mob != cameraEntity && !MirrorSight.sees(level, pos, nx, nz,
                    pos.getY() + (state.shape.bottom() + state.shape.top()) / 2.0, mob)) {
                continue;
            }

            // Mirror the feet across the glass plane.
            double rx = feet.x - 2.0 * front * nx;
            double rz = feet.z - 2.0 * front * nz;

            // Skip reflections whose line from the camera misses the pane.
            if (!seenThroughGlass(camera, cameraFront, rx, feet.y, rz, mob.getBbHeight(),
                    front, pos, state.facing, state.shape)) {
                continue;
            }

            // scale and the squash derived from thickness are both applied in submit. thickness
            // takes the footprint diagonal, width times the square root of 2, but never less than
            // 1.5 before scaling: a body 0.6 wide gives 0.85, so 1.5 is used.
            float scale = MirrorMath.slideScale(cameraFront, front, REFLECTION_MIDDLE);
            double thickness = Math.max(mob.getBbWidth() * Math.sqrt(2.0), 1.5) * scale;

            // Extracts the entity's usual render state, which is then stripped of extras and
            // turned to face the other way.
            EntityRenderState reflected = this.entities.extractEntity(mob, partialTicks);
            hideExtras(reflected);
            // Body yaw is reflected across the plane and head yaw is negated, so the reflection
            // turns its head to the opposite side.
            if (reflected instanceof LivingEntityRenderState living) {
                living.bodyRot = MirrorMath.reflectYaw(living.bodyRot, nx, nz);
                living.yRot = -living.yRot;
            }
            // Lights the reflection with the mirror's light rather than the entity's own.
            reflected.lightCoords = state.lightCoords;

            // Slots are pooled: a new Reflection is allocated only when count reaches the list's
            // size; otherwise an earlier frame's slot is overwritten.
            if (state.reflections.size() == state.count) {
                state.reflections.add(new Reflection());
            }
            Reflection reflection = state.reflections.get(state.count++);
            reflection.state = reflected;
            reflection.x = rx - pos.getX();
            reflection.y = feet.y - pos.getY();
            reflection.z = rz - pos.getZ();
            reflection.scale = scale;
            reflection.squash = MirrorMath.squash(thickness, REFLECTION_FAR - REFLECTION_NEAR);
        }
    }

    /**
     * Tint the reflected floor from the map colour of the block under the mirror's front.
     */
    private static void extractFloor(Level level, BlockPos pos, State state, double cameraFront) {
        double eye = state.cameraY;
        // cameraY is the height above the block base, so the camera must be above the pane's
        // bottom edge for any floor to be drawn.
        if (eye <= STANDING_BOTTOM) {
            return;
        }
        // The block one down and one step along the facing, under the mirror's front.
        BlockPos floor = pos.below().relative(state.facing);
        int color = level.getBlockState(floor).getMapColor(level, floor).col;
        // A map colour of 0 leaves floorColor at 0, which submit treats as no floor.
        if (color == 0) {
            return;
        }
        state.floorColor = ARGB.opaque(BuiltinCosmeticRenderers.shade(color, FLOOR_SHADE));
        // Similar triangles: the sight line from the eye to floor FLOOR_DEPTH behind the glass
        // crosses the pane at eye * 6 / (cameraFront + 6), capped at the pane top; eye 1.62 and
        // cameraFront 2 give 1.215.
        state.floorTop = (float) Math.min(STANDING_TOP, eye * FLOOR_DEPTH / (cameraFront + FLOOR_DEPTH));
        // Scaling around the camera by this factor moves the strip from the glass plane to
        // FLOOR_BEHIND_GLASS behind it, at the same on-screen size; cameraFront 2 gives 1.073. The
        // caller only gets here with cameraFront above zero.
        state.floorScale = (float) ((cameraFront + FLOOR_BEHIND_GLASS) / cameraFront);
    }

    /**
     * Whether the straight line from the camera to the reflection crosses the glass plane inside
     * the pane, for a body of {@code height} whose feet sit at {@code ry} and front at
     * {@code front}.
     */
    private static boolean seenThroughGlass(Vec3 camera, double cameraFront, double rx, double ry,
                                            double rz, double height, double front, BlockPos pos,
                                            Direction facing, Shape shape) {
        // u is the fraction of the way from the camera to the reflection at which the line meets
        // the glass plane; outside (0, 1] the line does not cross it between the two.
        double u = MirrorMath.crossing(cameraFront, -front);
        if (u <= 0 || u > 1) {
            return false;
        }
        // Half a block of slack, shrunk along the line towards the camera.
        double reach = 0.5 * u;
        // Crossing point relative to the block; across takes the horizontal coordinate that runs
        // along the pane, x for north or south facing and z otherwise.
        double ix = camera.x + u * (rx - camera.x) - pos.getX();
        double iz = camera.z + u * (rz - camera.z) - pos.getZ();
        double across = facing.getAxis() == Direction.Axis.Z ? ix : iz;
        // The reflection's feet and head projected onto the glass plane along lines from the
        // camera.
        double bottom = camera.y + u * (ry - camera.y) - pos.getY();
        double top = camera.y + u * (ry + height - camera.y) - pos.getY();
        // The smaller side margin serves for both sides, so the test is symmetric across the pane.
        double left = Math.min(shape.left(), 1 - shape.right());
        // Passes when the projected body, widened by reach, overlaps the pane's horizontal span
        // and its span from bottom to top.
        return across - reach < 1 - left && across + reach > left
                && bottom - reach < shape.top()
                && top + reach > shape.bottom();
    }

    /**
     * Clears shadow, name tag, score, fire, leash and outline, so only the body appears in the
     * glass.
     */
    private static void hideExtras(EntityRenderState state) {
        state.shadowPieces.clear();
        state.shadowRadius = 0;
        state.nameTag = null;
        state.scoreText = null;
        state.displayFireAnimation = false;
        state.leashStates = null;
        state.outlineColor = 0;
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // The clip planes are built only when there are reflections to clip.
        if (state.count > 0) {
            windowPlanes(state, pose);
        }
        SubmitNodeCollector clipped = state.count > 0
                ? new ClippingSubmitCollector(collector, state.window) : collector;
        for (int i = 0; i < state.count; i++) {
            Reflection reflection = state.reflections.get(i);
            pose.pushPose();
            // Squash along the facing axis around the middle of the space behind the glass.
            pose.translate(state.middleX, 0, state.middleZ);
            // Pose steps act on the geometry in reverse order: each body is first scaled around
            // the camera, then squashed along the facing axis around the middle point, which
            // changes only its depth behind the glass.
            boolean alongZ = state.facing.getAxis() == Direction.Axis.Z;
            pose.scale(alongZ ? 1 : reflection.squash, 1, alongZ ? reflection.squash : 1);
            pose.translate(-state.middleX, 0, -state.middleZ);
            // Scale around the camera.
            pose.translate(state.cameraX, state.cameraY, state.cameraZ);
            // Scaling around the eye keeps every point on its own line of sight, so the
            // reflection's on-screen size stays the same while its distance changes.
            pose.scale(reflection.scale, reflection.scale, reflection.scale);
            pose.translate(-state.cameraX, -state.cameraY, -state.cameraZ);
            this.entities.submit(reflection.state, camera, reflection.x, reflection.y, reflection.z,
                    pose, clipped);
            pose.popPose();
        }
        // Skipped when extractFloor found no colour or the strip would have no height.
        if (state.floorColor != 0 && state.floorTop > STANDING_BOTTOM) {
            pose.pushPose();
            pose.translate(state.cameraX, state.cameraY, state.cameraZ);
            pose.scale(state.floorScale, state.floorScale, state.floorScale);
            pose.translate(-state.cameraX, -state.cameraY, -state.cameraZ);
            facing(pose, state.facing);
            pose.translate(0, STANDING_BOTTOM, 0);
            // The floor part is one pixel tall, so scaling y by (floorTop - STANDING_BOTTOM) * 16
            // stretches it from STANDING_BOTTOM up to floorTop.
            pose.scale(1, (state.floorTop - (float) STANDING_BOTTOM) * 16, 1);
            // Submitted through the plain collector, so the clip planes do not cut the floor.
            collector.submitModelPart(this.floor, pose, FLOOR, state.lightCoords,
                    OverlayTexture.NO_OVERLAY, null, state.floorColor);
            pose.popPose();
        }
        pose.pushPose();
        facing(pose, state.facing);
        // The glass is submitted every frame, even with no reflections, at GLASS_ORDER.
        collector.order(GLASS_ORDER).submitModelPart(state.shape.glass(), pose, GLASS,
                state.lightCoords, OverlayTexture.NO_OVERLAY, null, GLASS_COLOR);
        pose.popPose();
    }

    /**
     * Extract the pane as four planes through the eye and each edge of the pane, in the space the
     * pose stack is in when the geometry is fed to the collector.
     */
    private void windowPlanes(State state, PoseStack pose) {
        // Carries the camera's block-relative position into the pose's current space, the same
        // space the corners end up in below.
        pose.last().pose().transformPosition(
                (float) state.cameraX, (float) state.cameraY, (float) state.cameraZ, this.eye);
        pose.pushPose();
        facing(pose, state.facing);
        Matrix4f glass = pose.last().pose();
        float z = (float) GLASS_INSET;
        float left = (float) state.shape.left();
        float right = (float) state.shape.right();
        float bottom = (float) state.shape.bottom();
        float top = (float) state.shape.top();
        // Corners go left-bottom, right-bottom, right-top, left-top, so each one and the next form
        // an edge of the pane.
        glass.transformPosition(left, bottom, z, this.corners[0]);
        glass.transformPosition(right, bottom, z, this.corners[1]);
        glass.transformPosition(right, top, z, this.corners[2]);
        glass.transformPosition(left, top, z, this.corners[3]);
        pose.popPose();
        // Point each plane's normal towards the middle of the pane.
        this.center.set(this.corners[0]).add(this.corners[2]).mul(0.5F).sub(this.eye);
        for (int i = 0; i < 4; i++) {
            this.corners[i].sub(this.eye, this.edgeA);
            this.corners[(i + 1) % 4].sub(this.eye, this.edgeB);
            // The cross product of two eye-to-corner vectors is normal to the plane through the
            // eye and that edge; flipping it towards the centre makes a*x+b*y+c*z+d positive on
            // the pane's side.
            this.edgeA.cross(this.edgeB, this.normal);
            if (this.normal.dot(this.center) < 0) {
                this.normal.negate();
            }
            state.window[i * 4] = this.normal.x;
            state.window[i * 4 + 1] = this.normal.y;
            state.window[i * 4 + 2] = this.normal.z;
            // d = -n·eye puts the eye on all four planes.
            state.window[i * 4 + 3] = -this.normal.dot(this.eye);
        }
    }

    /** Rotate the block's model space to the mirror's facing. */
    private static void facing(PoseStack pose, Direction facing) {
        // Rotates about the block's vertical centre line by 180 minus the facing's yaw. North (yaw
        // 180) gives 0 degrees, so the layer's boxes are already placed for a north-facing mirror,
        // matching firstZ for one.
        pose.translate(0.5F, 0, 0.5F);
        pose.rotateDegrees(Axis.YP, 180 - facing.toYRot());
        pose.translate(-0.5F, 0, -0.5F);
    }
}
