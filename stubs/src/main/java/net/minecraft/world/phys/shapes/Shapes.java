// Stand-in for Minecraft's Shapes: making and joining VoxelShapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Inverted corners are swapped here, while Minecraft's Shapes.box throws.
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    /**
     * Boxes are only appended, so overlaps stay, while Minecraft's Shapes.or merges the shapes
     * into one union.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.boxes);
        for (VoxelShape other : others) {
            boxes.addAll(other.boxes);
        }
        return new VoxelShape(boxes);
    }

    /** The north-facing shape turned to each horizontal direction, about the block's centre. */
    public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            int turns = Math.floorMod((int) ((direction.toYRot() - Direction.NORTH.toYRot()) / 90), 4);
            List<AABB> boxes = new ArrayList<>();
            for (AABB box : north.boxes) {
                for (int i = 0; i < turns; i++) {
                    box = new AABB(1 - box.maxZ, box.minY, box.minX, 1 - box.minZ, box.maxY, box.maxX);
                }
                boxes.add(box);
            }
            shapes.put(direction, new VoxelShape(boxes));
        }
        return shapes;
    }
}
