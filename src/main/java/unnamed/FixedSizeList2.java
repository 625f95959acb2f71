/*
 * Abstract random-access list base that passes false to its BaseMutableList parent.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList2 extends BaseMutableList implements RandomAccess {
    protected FixedSizeList2() {
        super(false);
    }
}
