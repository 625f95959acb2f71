package unnamed;

import java.util.Set;

/** How HttpUtil reports a refused request ("HTTP 404 Not Found"), and the 4xx codes worth retrying. */
public final class HttpErrors {
    public static final kotlin.text.Regex a = new kotlin.text.Regex("HTTP (\\d{3})");
    public static final Set<Integer> b = kotlin.collections.SetsKt.setOf(408, 425, 429);
}
