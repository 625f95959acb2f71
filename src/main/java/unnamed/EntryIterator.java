package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Walks a MultiValueMap's keys with their values, handing out read-only entries. */
public final class EntryIterator implements Iterator {
    public final Iterator entries;

    public EntryIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        return new AbstractMap.SimpleImmutableEntry(entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
    }
}
