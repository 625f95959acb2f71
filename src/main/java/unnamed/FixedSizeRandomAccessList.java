/*
 * Abstract fk6 base marked RandomAccess; it passes false to the fk6 constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeRandomAccessList extends fk6 implements RandomAccess {

    protected FixedSizeRandomAccessList() {

        super(false);

    }

}
