// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemStackRenderState: only the members the mod calls.
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
    public enum FoilType {
        NONE
    }
}
