/*
 * Reports the loader this build targets; getCurrentTarget always returns the fixed string
 * neoforge.
 */
package architectury_inject_femboymod_common_a5a9b9acbed448b88626272884d0fe8d_aca718cecc4c30d4a579daf717862c0d2c5c01392dd619e07ac5efd23bb1a634femboymodcommon041devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
