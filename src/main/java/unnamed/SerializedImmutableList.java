/*
 * Serialization proxy that holds a list's elements; when deserialized, readResolve rebuilds a
 * FrozenList, or returns the shared FrozenArrayList.EMPTY when there are no elements.
 */
package unnamed;

import java.io.Serializable;

/**
 * Serialized form of a {@link FrozenList}; resolves to an equivalent list on deserialization.
 */
public final class SerializedImmutableList implements Serializable {

    public final Object[] elements;

    public SerializedImmutableList(Object[] elements) {
        this.elements = elements;
    }

    private static final long serialVersionUID = 0L;

    public Object readResolve() {
        SourceBackedList emptySource = FrozenList.EMPTY_SOURCE;
        Object[] elements = this.elements;
        int length = elements.length;
        if (length == 0) {
            FrozenArrayList empty = FrozenArrayList.EMPTY;
            return empty;
        }
        // The rebuilt list gets its own copy of the array. The copy goes through
        // ArrayChecks.checkNotNullElements before FrozenList.fromArray wraps it.
        Object[] objects = (Object[]) elements.clone();
        ArrayChecks.checkNotNullElements(length, objects);
        return FrozenList.fromArray(length, objects);
    }
}
