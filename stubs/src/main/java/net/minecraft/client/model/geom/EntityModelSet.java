// Stand-in for Minecraft's EntityModelSet: the baked entity models, by layer.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
