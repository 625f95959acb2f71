package unnamed;

import java.util.AbstractList;

/** A list that can be made read-only: mutators call ensureMutable() first. */
public abstract class BaseMutableList extends AbstractList {
    public boolean isMutable;

    protected BaseMutableList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public final void makeImmutable() {
        isMutable = false;
    }

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
