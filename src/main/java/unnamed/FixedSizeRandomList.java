package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeRandomList extends AbstractDataList implements RandomAccess {
    protected FixedSizeRandomList() {
        super(false);
    }
}
