/*
 * Supplies the platform target name through one static method.
 */
package architectury_inject_femboymod_common_a5a9b9acbed448b88626272884d0fe8d_3e58173bed0253ac72892ee21670c4d7ba374651f92718af7c165ea3f2903abcfemboymodcommon020devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        // The value is a constant literal, the same on every call.
        return "fabric";
    }
}
