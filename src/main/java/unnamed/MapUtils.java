package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapUtils {
    private MapUtils() { }

    /** A map of the pairs in order; a later pair wins over an earlier one with the same key. */
    public static Map toMap(Iterable<Pair2> pairs) {
        Map out = new LinkedHashMap();
        for (Pair2 p : pairs) out.put(p.first, p.second);
        return out;
    }

    public static List<Pair2> toList(Map<?, ?> map) {
        List<Pair2> out = new ArrayList<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.add(new Pair2(e.getKey(), e.getValue()));
        return out;
    }

    public static List<Pair2> toPairList(Map<?, ?> map) { return toList(map); }
    public static Map toMap(Map map) { return new LinkedHashMap(map); }
    public static Map mapOf(Pair2[] pairs) { return toMap(java.util.Arrays.asList(pairs)); }
}
