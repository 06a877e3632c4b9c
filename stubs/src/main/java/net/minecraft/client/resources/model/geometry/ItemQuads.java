// Stand-in for Minecraft's net.minecraft.client.resources.model.geometry.ItemQuads: only the members the mod calls.
package net.minecraft.client.resources.model.geometry;

import java.util.List;

public record ItemQuads(List<BakedQuad> all) {
}
