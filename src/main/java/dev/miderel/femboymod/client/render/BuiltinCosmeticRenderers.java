package dev.miderel.femboymod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.miderel.femboymod.api.FemboyClientApi;
import dev.miderel.femboymod.api.client.CosmeticRenderContext;
import dev.miderel.femboymod.api.client.CosmeticRenderer;
import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.client.render.model.Groups;
import dev.miderel.femboymod.cosmetic.Colorways;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's own cosmetic renderers, and the colour helpers they share. Ears are drawn from a pixel mask, one box per
 * cell, and move with the wearer's ear reactions; an addon's renderer registered under an item's id takes that item
 * over.
 */
public final class BuiltinCosmeticRenderers {
	private static final RenderType FABRIC = RenderTypes.entityCutout(
			Identifier.fromNamespaceAndPath("femboymod", "textures/entity/cosmetic/fabric.png"));
	private static final int DETAIL_WHITE = 0xF4F1EE;
	private static final int DARK = 0x2A2328;
	private static final int GOLD = 0xF2C94C;
	/** Ear pivots sit this far out from the head's middle and on its top, in model pixels. */
	private static final float EAR_SIDE = 2.5F, HEAD_TOP = -8.0F, PIXEL = 1.0F / 16.0F;

	/** A mask: rows of 'M' main, 'A' accent, 'D' dark, 'F' detail cells, row 0 lowest; and the outward lean. */
	public record Shape(String[] mask, float tilt) {
	}

	/** How one kind of ears looks and hears. */
	public record EarLook(Shape shape, float accentShade, int detail, int defaultMain, EarHearing hearing) {
	}

	public static final EarLook CAT_EARS = new EarLook(
			new Shape(new String[] {"MMMM", "MAAM", "MAAM", "MAM ", "MM  ", "M   "}, 0.15F), 0.45F, DETAIL_WHITE, 0x3B3138, EarHearing.CAT);
	public static final EarLook FOX_EARS = new EarLook(
			new Shape(new String[] {"MMMMM", "MAAAM", "MAAM ", "MAAM ", "MAM  ", "DD   "}, 0.25F), 0.4F, DETAIL_WHITE, 0xE07B39, EarHearing.FOX);

	private static final Map<Identifier, CosmeticRenderer> RENDERERS = new HashMap<>();

	private BuiltinCosmeticRenderers() {
	}

	/**
	 * The renderer of a worn stack: an addon's renderer for its item, else the built-in one, else null (nothing
	 * is drawn). One renderer per item, made on first use.
	 */
	@Nullable
	public static CosmeticRenderer forStack(final ItemStack stack) {
		Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		if (RENDERERS.containsKey(id)) {
			return RENDERERS.get(id);
		}
		CosmeticRenderer renderer = FemboyClientApi.get().cosmeticRenderers().get(id)
				.map(factory -> factory.create(Minecraft.getInstance().getEntityModels()))
				.orElseGet(() -> builtin(stack));
		RENDERERS.put(id, renderer);
		return renderer;
	}

	@Nullable
	private static CosmeticRenderer builtin(final ItemStack stack) {
		if (stack.is(FemboyItems.FOX_EARS.get())) {
			return new EarRenderer(FOX_EARS);
		}
		if (stack.is(FemboyTags.EARS) || stack.is(FemboyItems.CAT_EAR_HOODIE.get())) {
			return new EarRenderer(CAT_EARS);
		}
		return null;
	}

	@Nullable
	public static EarLook earLook(@Nullable final CosmeticRenderer renderer) {
		return renderer instanceof EarRenderer ears ? ears.look : null;
	}

	/** Lightens {@code rgb} toward white by {@code amount}, or darkens it toward black when amount is negative. */
	public static int shade(final int rgb, final float amount) {
		int target = amount > 0 ? 0xFF : 0;
		float t = Math.min(1.0F, Math.abs(amount));
		int r = Math.round(ARGB.red(rgb) + (target - ARGB.red(rgb)) * t);
		int g = Math.round(ARGB.green(rgb) + (target - ARGB.green(rgb)) * t);
		int b = Math.round(ARGB.blue(rgb) + (target - ARGB.blue(rgb)) * t);
		return r << 16 | g << 8 | b;
	}

	/** The colour of a group: main and its accent from {@code main}, the others fixed. */
	public static int fixedColor(final Groups group, final int main) {
		return switch (group) {
			case MAIN -> main;
			case ACCENT -> shade(main, 0.45F);
			case DETAIL -> DETAIL_WHITE;
			case DARK -> DARK;
			case METAL -> GOLD;
		};
	}

	/** One ear per side of the head, built from the look's mask and moved by the wearer's ear reactions. */
	private static final class EarRenderer implements CosmeticRenderer {
		private final EarLook look;
		private final Map<Groups, ModelPart> ear = new EnumMap<>(Groups.class);

		EarRenderer(final EarLook look) {
			this.look = look;
			String[] mask = look.shape().mask();
			for (Groups group : Groups.values()) {
				MeshDefinition mesh = new MeshDefinition();
				PartDefinition piece = mesh.getRoot().addOrReplaceChild("piece", CubeListBuilder.create(), PartPose.ZERO);
				Groups.Builder builder = new Groups.Builder(piece);
				for (int row = 0; row < mask.length; row++) {
					for (int col = 0; col < mask[row].length(); col++) {
						Groups of = switch (mask[row].charAt(col)) {
							case 'M' -> Groups.MAIN;
							case 'A' -> Groups.ACCENT;
							case 'D' -> Groups.DARK;
							case 'F' -> Groups.DETAIL;
							default -> null;
						};
						if (of != null) {
							builder.box(of, col - mask[0].length() / 2.0F, -row - 1.0F, -0.5F, 1.0F, 1.0F, 1.0F);
						}
					}
				}
				builder.build();
				ModelPart root = mesh.getRoot().bake(16, 16);
				Groups.show(root, group, -1);
				this.ear.put(group, root);
			}
		}

		@Override
		public void submit(final CosmeticRenderContext context) {
			CosmeticRenderData data = ((CosmeticRenderStateAccess) context.state()).femboymod$getCosmetics();
			Colorway colorway = Colorways.effective(context.stack()).orElse(null);
			int main = colorway == null ? this.look.defaultMain() : colorway.stripeColor(0, ColorwayClock.ticks());
			float flatten = data == null ? 0 : data.earFlatten();
			float droop = data == null ? 0 : data.earDroop();
			float yaw = data == null ? 0 : data.earYaw();
			float wag = data == null ? 0 : data.earWag() * (float) Math.sin(context.motion().phase() + context.state().ageInTicks * 0.8F) * 0.3F;
			float puff = 1.0F + (data == null ? 0 : data.earPuff()) * 0.2F;
			PoseStack pose = context.poseStack();
			pose.pushPose();
			pose.rotate(Axis.YP, context.state().yRot * Mth.DEG_TO_RAD);
			pose.rotate(Axis.XP, context.state().xRot * Mth.DEG_TO_RAD);
			for (int side = -1; side <= 1; side += 2) {
				pose.pushPose();
				pose.translate(side * EAR_SIDE * PIXEL, HEAD_TOP * PIXEL, 0.0F);
				pose.rotate(Axis.YP, yaw + wag);
				pose.rotate(Axis.ZP, side * (this.look.shape().tilt() + flatten * 1.2F));
				pose.rotate(Axis.XP, droop * 0.9F);
				pose.scale(puff, puff, puff);
				for (Map.Entry<Groups, ModelPart> part : this.ear.entrySet()) {
					int tint = part.getKey() == Groups.ACCENT ? shade(main, this.look.accentShade())
							: part.getKey() == Groups.DETAIL ? this.look.detail() : fixedColor(part.getKey(), main);
					context.collector().submitModelPart(part.getValue(), pose, FABRIC, context.packedLight(),
							OverlayTexture.NO_OVERLAY, null, ARGB.opaque(tint));
				}
				pose.popPose();
			}
			pose.popPose();
		}
	}
}
