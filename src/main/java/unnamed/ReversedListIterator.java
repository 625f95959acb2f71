package unnamed;

import java.util.ListIterator;

public final class ReversedListIterator implements java.util.Iterator {
    public final ListIterator delegate;
    public ReversedListIterator(ListIterator delegate) { this.delegate = delegate; }
    @Override public boolean hasNext() { return delegate.hasPrevious(); }
    @Override public Object next() { return delegate.previous(); }
}
