// Stand-in for Minecraft's SpecialModelRenderer: an item model drawn by code from an argument taken off the stack.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3fc;

public interface SpecialModelRenderer<T> {
    @Nullable
    T extractArgument(ItemStack stack);

    void submit(@Nullable T argument, PoseStack pose, SubmitNodeCollector collector, int packedLight, int packedOverlay,
            boolean foil, int outlineColor);

    void getExtents(Consumer<Vector3fc> output);

    interface Unbaked<T> {
        SpecialModelRenderer<T> bake(BakingContext context);

        MapCodec<? extends Unbaked<T>> type();

        record BakingContext(EntityModelSet entityModelSet) {
        }
    }
}
