package unnamed;

import java.net.URI;

public final class UriUtils {
    private UriUtils() { }

    /** The URI's host without IPv6 brackets; "" when it has none. */
    public static String getHost(URI uri) {
        String host = uri.getHost();
        return host == null ? "" : host.replace("[", "").replace("]", "");
    }
}
