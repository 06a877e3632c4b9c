// Stand-in for Minecraft's net.minecraft.client.renderer.feature.ModelFeatureRenderer: only the members the mod calls.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static final class CrumblingOverlay {
    }
}
