package dev.miderel.femboymod.client.render.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The colour groups of a cosmetic model. Each group's boxes are separate children (named {@code <group>_<n>}), so a
 * baked copy of the model can show one group only and be tinted in that group's colour.
 */
public enum Groups {
	MAIN,
	ACCENT,
	DETAIL,
	DARK,
	METAL;

	private String prefix() {
		return this.name().toLowerCase(Locale.ROOT) + "_";
	}

	/**
	 * Shows only {@code group}'s boxes (or only its {@code index}-th box when index is 0 or more) under {@code root},
	 * through nested pieces.
	 */
	public static void show(final ModelPart root, final Groups group, final int index) {
		for (Map.Entry<String, ModelPart> child : root.children().entrySet()) {
			Groups of = groupOf(child.getKey());
			if (of == null) {
				show(child.getValue(), group, index);
			} else {
				child.getValue().visible = of == group
						&& (index < 0 || child.getKey().equals(group.prefix() + index));
			}
		}
	}

	private static Groups groupOf(final String name) {
		for (Groups group : values()) {
			if (name.startsWith(group.prefix()) && name.substring(group.prefix().length()).chars().allMatch(Character::isDigit)) {
				return group;
			}
		}
		return null;
	}

	/** Collects boxes by group, in model pixels, and adds them under one parent. */
	public static final class Builder {
		private final PartDefinition parent;
		private final Map<Groups, List<float[]>> boxes = new EnumMap<>(Groups.class);

		public Builder(final PartDefinition parent) {
			this.parent = parent;
		}

		public Builder box(final Groups group, final float x, final float y, final float z, final float w, final float h, final float d) {
			this.boxes.computeIfAbsent(group, g -> new ArrayList<>()).add(new float[] {x, y, z, w, h, d});
			return this;
		}

		public void build() {
			this.boxes.forEach((group, list) -> {
				for (int i = 0; i < list.size(); i++) {
					float[] b = list.get(i);
					this.parent.addOrReplaceChild(group.prefix() + i,
							CubeListBuilder.create().addBox(b[0], b[1], b[2], b[3], b[4], b[5]), PartPose.ZERO);
				}
			});
		}
	}
}
