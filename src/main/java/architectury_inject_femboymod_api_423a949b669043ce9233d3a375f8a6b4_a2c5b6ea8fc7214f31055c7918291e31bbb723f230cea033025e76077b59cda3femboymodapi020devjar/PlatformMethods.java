/*
 * Reports the platform target as a fixed, hard-coded string.
 */
package architectury_inject_femboymod_api_423a949b669043ce9233d3a375f8a6b4_a2c5b6ea8fc7214f31055c7918291e31bbb723f230cea033025e76077b59cda3femboymodapi020devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        // Nothing is detected at runtime, so every call returns fabric.
        return "fabric";
    }
}
