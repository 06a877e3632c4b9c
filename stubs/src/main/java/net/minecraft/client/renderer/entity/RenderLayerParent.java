// Stand-in for Minecraft's RenderLayerParent: a renderer whose model its layers ride on.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;

public interface RenderLayerParent<S, M extends EntityModel<? super S>> {
    M getModel();
}
