package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionUtils {
    private CollectionUtils() { }

    public static Object first(List list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(0);
    }

    public static Object last(List list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    public static List toList(java.util.Collection items) { return new java.util.ArrayList(items); }
    public static java.util.Set snapshot(java.util.Set items) { return new java.util.LinkedHashSet(items); }
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, kotlin.jvm.functions.Function1 transform, int mask) {
        return ListUtil.joinToString(items, separator, prefix, postfix, limit, transform, mask);
    }
}
