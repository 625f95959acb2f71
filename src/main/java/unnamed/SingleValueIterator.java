/*
 * An iterator over exactly one stored value. hasNext() stays true until the first next() returns
 * the value and sets the consumed flag.
 */
package unnamed;

public final class SingleValueIterator extends IteratorBase {
    public boolean consumed;
    public final Object value;

    public SingleValueIterator(Object obj) {
        super(4);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        // A repeated next() reports exhaustion through ProtoLog.noSuchElement.
        if (this.consumed) {
            ProtoLog.noSuchElement();
            return null;
        }
        this.consumed = true;
        return this.value;
    }
}
