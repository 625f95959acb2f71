package unnamed;
/** Camera logging. */
public final class CameraLogger {
    public static void l(String tag) {}
    public static void o(String tag, String message) { android.util.Log.w(tag, message); }
}
