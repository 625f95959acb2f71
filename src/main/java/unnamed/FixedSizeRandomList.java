/*
 * Marks BaseMutableList subclasses as RandomAccess and always passes false upward.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeRandomList extends BaseMutableList implements RandomAccess {
    protected FixedSizeRandomList() {
        super(false);
    }
}
