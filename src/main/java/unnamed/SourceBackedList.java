/*
 * Indexed cursor over an ItemSource whose size is read once at construction; items come straight
 * from the source.
 */
package unnamed;

public final class SourceBackedList extends IndexedCursor {
    public final ItemSource source;

    public SourceBackedList(ItemSource source, int start) {
        super(source.size(), start);
        this.source = source;
    }

    @Override
    public final Object getItem(int index) {
        return source.get(index);
    }
}
