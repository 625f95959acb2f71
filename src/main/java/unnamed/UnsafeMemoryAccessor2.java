/*
 * Memory accessor over sun.misc.Unsafe that builds double, float and boolean access on word-sized
 * reads and writes. Doubles and floats travel as raw bit patterns through the long and int
 * methods. Booleans are read or written inside the 4-byte word that contains them, using the
 * shared accessor in pm3.c.
 */
package unnamed;

import dramerex.om3;
import dramerex.pm3;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends om3 {
    public final int variant;

    public UnsafeMemoryAccessor2(Unsafe unsafe, int variant) {
        super(unsafe);
        this.variant = variant;
    }

    @Override
    public final double b(long j, Object obj) {
        return Double.longBitsToDouble(e(j, obj));
    }

    @Override
    public final float c(long j, Object obj) {
        return Float.intBitsToFloat(d(j, obj));
    }

    // Booleans are read as one byte out of the aligned 32-bit word that holds them.
    @Override
    public final boolean a(long j, Object obj) {
        if (pm3.e) {
            // The offset is rounded down to a multiple of 4 and the byte is picked by shifting:
            // for offset 6, the word at 4 is read with shift 16, or with shift 8 when pm3.e is
            // set, which counts byte positions from the other end.
            return (byte) (pm3.c.d(~3L & j, obj) >>> (int) ((~j & 3L) << 3) & 0xff) != 0;
        }
        return (byte) (pm3.c.d(~3L & j, obj) >>> (int) ((j & 3L) << 3) & 0xff) != 0;
    }

    @Override
    public final void a(Object obj, long j, double d) {
        a(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void a(Object obj, long j, float f) {
        a(Float.floatToIntBits(f), j, obj);
    }

    // Booleans are written by replacing one byte of the aligned 32-bit word that holds them.
    @Override
    public final void a(Object obj, long j, boolean z) {
        if (pm3.e) {
            long j2 = ~3L & j;
            om3 accessor = pm3.c;
            int word = accessor.d(j2, obj);
            int shift = (~(int) j & 3) << 3;
            // Masking with ~(255 << shift) clears only the target byte, so the other three bytes
            // of the word keep their values.
            accessor.a(((byte) (z ? 1 : 0) & 0xff) << shift | ~(255 << shift) & word, j2, obj);
            return;
        }
        long j3 = ~3L & j;
        om3 accessor2 = pm3.c;
        int word2 = accessor2.d(j3, obj);
        int shift2 = ((int) j & 3) << 3;
        accessor2.a(((byte) (z ? 1 : 0) & 0xff) << shift2 | ~(255 << shift2) & word2, j3, obj);
    }
}
