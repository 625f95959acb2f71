package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapsUtil {
    private MapsUtil() { }

    public static Map mapOf(Pair2[] pairs) {
        Map out = new LinkedHashMap();
        for (Pair2 p : pairs) out.put(p.first, p.second);
        return out;
    }
}
