/*
 * Reports the loader this build targets; getCurrentTarget always returns the fixed string fabric.
 */
package architectury_inject_femboymod_api_423a949b669043ce9233d3a375f8a6b4_c5d90d33c29ba60ea5982adb2dfc211fa8e017503125a30252cd28fe4c025f20femboymodapi030devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
