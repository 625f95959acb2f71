/*
 * Holds a UTF-8 processing strategy chosen at class load and helpers that pack an incomplete
 * trailing byte sequence into one int, returning -1 when any byte is outside the accepted range.
 */
package unnamed;

public abstract class Utf8Checks {
    public static final AppUtils3 strategy;

    static {
        AppUtils3 processor;
        // The variant built with 1 needs both unsafe accessors and a non-Android runtime; any
        // other combination gets the variant built with 0.
        if (UnsafeSupport.hasArrayAccess && UnsafeSupport.hasBufferAccess && !AndroidCheck.isAndroid()) {
            processor = new Utf8Processor(1);
        } else {
            processor = new Utf8Processor(0);
        }
        strategy = processor;
    }

    /**
     * index points one past the first byte, so it must be at least 1, and limit minus index counts
     * the following bytes; e.g. index 5 and limit 7 pack value[4], value[5] and value[6]. Any
     * other count, including a negative one, raises AssertionError.
     */
    public static int partialCodePoint(byte[] value, int index, int limit) {
        byte firstByte = value[index - 1];
        int bytesLeft = limit - index;
        if (bytesLeft == 0) {
            // With no following bytes the first byte itself is returned, unless it is above -12.
            if (firstByte > -12) {
                return -1;
            }
            return firstByte;
        } else if (bytesLeft == 1) {
            return packTwoBytes(firstByte, value[index]);
        } else {
            if (bytesLeft == 2) {
                return packThreeBytes(firstByte, value[index], value[index + 1]);
            }
            throw new AssertionError();
        }
    }

    public static int packTwoBytes(int b1, int b2) {
        if (b1 > -12 || b2 > -65) {
            return -1;
        }
        // Bytes keep their sign extension: the first byte sits in the low bits and each later byte
        // is shifted 8 bits further left before the XOR.
        return b1 ^ (b2 << 8);
    }

    public static int packThreeBytes(int b1, int b2, int b3) {
        if (b1 > -12 || b2 > -65 || b3 > -65) {
            return -1;
        }
        return (b2 << 8) ^ b1 ^ (b3 << 16);
    }
}
