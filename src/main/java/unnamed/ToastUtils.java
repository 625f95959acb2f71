package unnamed;

import java.net.URI;

public final class ToastUtils {
    private ToastUtils() { }

    public static boolean isNotEmpty(CharSequence text) { return text != null && text.length() > 0; }

    public static String hostOf(URI uri) { return UriUtils.getHost(uri); }

    public static boolean isNotNullOrEmpty(String text) { return isNotEmpty(text); }
    public static String normalize(String host) { return DomainUtils.normalize(host == null ? "" : host); }

    public static void show(android.content.Context context, int resId) { showToast(context, resId); }
    public static void showInfo(android.content.Context context, int resId) { showToast(context, resId); }
    public static void showError(android.content.Context context, int resId) { showToast(context, resId); }
    public static void showToast(android.content.Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
    public static void showTextToast(android.content.Context context, String text) { showSuccess(context, text); }
    public static void showErrorToast(android.content.Context context, int resId) { showToast(context, resId); }
    public static void showErrorText(android.content.Context context, String text) { showSuccess(context, text); }
    public static void showSuccess(android.content.Context context) { showSuccess(context, "Success"); }
    public static void showSuccess(android.content.Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    public static String formatBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double v = bytes;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) { v /= 1024; i++; }
        return String.format(java.util.Locale.ROOT, "%.2f %s", v, units[i]);
    }

    /** AdRequestGate's store; nothing reads it. */
    public static StateStore create() {
        return new StateStore();
    }
}
