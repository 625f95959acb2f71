/*
 * Abstract accessor for list and object fields addressed by long offsets, with two shared strategy
 * instances created once when the class loads.
 */
package unnamed;

import java.util.List;

public abstract class MemoryAccessor2 {
    public static final ArrayStrategy ARRAY_STRATEGY = new ArrayStrategy();
    public static final UnsafeStrategy UNSAFE_STRATEGY = new UnsafeStrategy();

    public abstract List getList(long offset, Object obj);

    public abstract void putObject(Object obj, long offset, Object obj2);

    public abstract void setInstanceOffset(long offset, Object obj);
}
