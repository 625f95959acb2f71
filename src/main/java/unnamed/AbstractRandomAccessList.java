package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractMutableList implements RandomAccess, ListMarker {
}
