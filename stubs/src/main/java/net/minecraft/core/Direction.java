// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1),
    UP(0, 1, 0, -1),
    NORTH(0, 0, -1, 2),
    SOUTH(0, 0, 1, 0),
    WEST(-1, 0, 0, 1),
    EAST(1, 0, 0, 3);

    private final int x;
    private final int y;
    private final int z;
    private final int data2d;

    Direction(int x, int y, int z, int data2d) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.data2d = data2d;
    }

    public int getStepX() {
        return this.x;
    }

    public int getStepY() {
        return this.y;
    }

    public int getStepZ() {
        return this.z;
    }

    public Direction getOpposite() {
        return values()[this.ordinal() ^ 1];
    }

    public Axis getAxis() {
        return this.x != 0 ? Axis.X : this.y != 0 ? Axis.Y : Axis.Z;
    }

    /** South 0, west 90, north 180, east 270. */
    public float toYRot() {
        return (this.data2d & 3) * 90.0F;
    }

    /** The horizontal direction a yaw of {@code yRot} degrees looks in. */
    public static Direction fromYRot(double yRot) {
        return Plane.HORIZONTAL.list.get(Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4));
    }

    public String getName() {
        return this.name().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String getSerializedName() {
        return this.getName();
    }

    public enum Axis {
        X, Y, Z
    }

    public enum Plane implements Iterable<Direction> {
        /**
         * Iterating gives south, west, north, east here, while the game's horizontal plane
         * iterates north, east, south, west, so code relying on the order sees another sequence.
         */
        HORIZONTAL(List.of(SOUTH, WEST, NORTH, EAST));

        private final List<Direction> list;

        Plane(List<Direction> list) {
            this.list = list;
        }

        @Override
        public Iterator<Direction> iterator() {
            return this.list.iterator();
        }
    }
}
