package unnamed;
/** Camera logging. */
public final class zu5 {
    public static void l(String tag) {}
    public static void o(String tag, String message) { android.util.Log.w(tag, message); }
}
