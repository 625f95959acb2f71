/*
 * Base for mutable lists that support fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList2 extends BaseMutableList implements RandomAccess {
    protected RandomAccessList2() {
        super(false);
    }
}
