package dev.miderel.femboymod.client.render;

/**
 * Pure geometry for mirrors, free of game types.
 *
 * <p>Vectors are {@code (x, z)} pairs throughout.</p>
 */
public final class MirrorMath {
    private MirrorMath() {}

    /**
     * Offset of {@code (x, z)} from the mirror plane through {@code (qx, qz)}, measured along the normal
     * {@code (nx, nz)}. Positive on the side the normal points to.
     */
    public static double front(double x, double z, double qx, double qz, double nx, double nz) {
        return (x - qx) * nx + (z - qz) * nz;
    }

    /**
     * Reflects the facing direction of {@code yaw} across the plane whose normal is {@code (nx, nz)} and
     * returns the result as a yaw.
     */
    public static float reflectYaw(float yaw, double nx, double nz) {
        double rad = Math.toRadians(yaw);
        double dx = -Math.sin(rad);
        double dz = Math.cos(rad);
        double dot = dx * nx + dz * nz;
        double rx = dx - 2 * dot * nx;
        double rz = dz - 2 * dot * nz;
        return (float) Math.toDegrees(Math.atan2(-rx, rz));
    }

    /**
     * Multiplier sliding a model out to track a mirrored limb: {@code (camera + depth) / (middle + camera)}.
     * The result is not clamped.
     */
    public static float slideScale(double camera, double middle, double depth) {
        return (float) ((camera + depth) / (middle + camera));
    }

    /**
     * Factor to press a model of the given thickness down to so it fits in {@code room}: {@code 1} if it
     * already fits, otherwise {@code room / thickness}.
     */
    public static float squash(double thickness, double room) {
        return thickness <= room ? 1 : (float) (room / thickness);
    }

    /**
     * Where the segment from a point at {@code cameraFront} to a point at {@code pointFront} crosses the
     * glass, as a fraction of the way along.
     *
     * <p>{@code -1} when both ends are equally far from the plane, so the segment never crosses it.</p>
     */
    public static double crossing(double cameraFront, double pointFront) {
        double denominator = cameraFront - pointFront;
        return denominator == 0 ? -1 : cameraFront / denominator;
    }
}
