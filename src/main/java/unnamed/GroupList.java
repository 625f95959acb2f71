package unnamed;

import java.util.List;

/** A list read from its end: iterator() walks a ListIterator backwards. */
public final class GroupList extends java.util.AbstractList {
    public final List list;
    public GroupList(List list) { this.list = list; }
    @Override public Object get(int index) { return list.get(list.size() - 1 - index); }
    @Override public int size() { return list.size(); }
    @Override public java.util.Iterator iterator() { return new ReversedListIterator(list.listIterator(list.size())); }
}
