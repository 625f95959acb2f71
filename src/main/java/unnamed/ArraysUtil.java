package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArraysUtil {
    private ArraysUtil() { }

    public static Set setOf(Object[] items) { return new LinkedHashSet<>(Arrays.asList(items)); }

    public static Set asSet(Object[] items) { return setOf(items); }
    public static Set toSet(Object[] items) { return setOf(items); }
    public static java.util.List asList(Object[] items) { return Arrays.asList(items); }
    public static java.util.List<Integer> asList(int[] items) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        for (int i : items) out.add(i);
        return out;
    }
}
