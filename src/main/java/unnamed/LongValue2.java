/*
 * Mutable, serializable long box whose string form is the bare number; the int constructor ignores
 * its argument.
 */
package unnamed;

import java.io.Serializable;

public final class LongValue2 implements Serializable {
    public long value;

    public LongValue2() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public LongValue2(int i) {
    }
}
