/*
 * Abstract offset-based access to objects: clear a slot, read a list, or store a value at an
 * offset. Two implementations are created once at class load and shared through static fields.
 */
package unnamed;

import java.util.List;

public abstract class MemoryAccessor {
    public static final PrimaryAccessor primaryAccessor;
    public static final FallbackAccessor fallbackAccessor;

    static {
        PrimaryAccessor accessor = new PrimaryAccessor();
        primaryAccessor = accessor;
        fallbackAccessor = new FallbackAccessor();
    }

    public abstract void clearAt(long offset, Object target);

    public abstract List readList(long offset, Object target);

    public abstract void putValue(Object target, long offset, Object value);
}
