package unnamed;

import java.net.URI;

public final class ToastUtils {
    private ToastUtils() { }

    public static boolean isNotEmpty(CharSequence text) { return text != null && text.length() > 0; }

    public static String hostOf(URI uri) { return UriUtils.getHost(uri); }
}
