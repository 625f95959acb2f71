/*
 * Adapts a function call to the target's a method: the input must be a byte array, and it is
 * passed on with a new jt3 and a boolean flag chosen by mode.
 */
package unnamed;

import dramerex.a63;
import dramerex.jt3;

public final class ByteArrayConsumer implements ObjectFunction
{
    public final int mode;
    public final a63 target;
    
    public ByteArrayConsumer(final a63 target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final Object apply(final Object o) {
        final byte[] array = (byte[])o;
        // Mode 0 passes false; any other mode passes true. Both branches return null, so callers
        // get no result value.
        switch (this.mode) {
            case 0:
                this.target.a(new jt3(), array, false);
                return null;
            default:
                this.target.a(new jt3(), array, true);
                return null;
        }
    }
}
