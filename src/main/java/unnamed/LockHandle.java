/*
 * Final LockReleaser subclass that passes its ordinal and index unchanged to the superclass
 * constructor.
 */
package unnamed;

public final class LockHandle extends LockReleaser {

    public LockHandle(int ordinal, int index) {
        super(ordinal, index);
    }
}
