/*
 * Supplies UTF-8 helpers: a platform-chosen default processor, an exact encoded-length count for a
 * String, and packing of a trailing incomplete byte sequence into one int.
 */
package unnamed;

public abstract class Utf8Utils {
    /**
     * Variant 1 needs both unsafe buffer and unsafe array operations and a non-Android runtime;
     * otherwise variant 0 is used.
     */
    public static final ConfigParser DEFAULT_ENCODER = (UnsafeAccess.HAS_UNSAFE_BYTE_BUFFER_OPERATIONS && UnsafeAccess.HAS_UNSAFE_ARRAY_OPERATIONS && !AndroidPlatform.isOnAndroidDevice()) ? new Utf8Processor(1) : new Utf8Processor(0);

    public static int threeByteTail(int i, int i2, int i3) {
        if (i <= -12 && i2 <= -65 && i3 <= -65) {
            return i ^ (i2 << 8) ^ (i3 << 16);
        }
        return -1;
    }

    public static int twoByteTail(int i, int i2) {
        if (i <= -12 && i2 <= -65) {
            return i ^ (i2 << 8);
        }
        return -1;
    }

    public static int utf8Length(String str) {
        int length = str.length();
        int i = 0;
        // total starts at the char count, so each ASCII char costs exactly the one byte already
        // counted.
        while (i < length && str.charAt(i) < 128) {
            i++;
        }
        int limit = length;
        int total = limit;
        while (true) {
            if (i >= limit) {
                break;
            }
            char charAt = str.charAt(i);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 only for c above 127; e.g. "aé" gives 2 + 1 = 3 bytes.
                total += (127 - charAt) >>> 31;
                i++;
            } else {
                int length2 = str.length();
                while (i < length2) {
                    char charAt2 = str.charAt(i);
                    if (charAt2 < 2048) {
                        total += (127 - charAt2) >>> 31;
                    } else {
                        total += 2;
                        // For chars in the surrogate range, a valid pair adds 2 more and skips its
                        // low half, giving 4 bytes for 2 chars; a lone surrogate throws
                        // UnpairedSurrogateException.
                        if (55296 <= charAt2 && charAt2 <= 57343) {
                            if (Character.codePointAt(str, i) < 65536) {
                                throw new UnpairedSurrogateException(i, length2);
                            }
                            i++;
                        }
                    }
                    i++;
                }
            }
        }
        // A total below the char count means int overflow; adding 2^32 recovers the real byte
        // count for the error.
        if (total >= length) {
            return total;
        }
        OverflowErrors.throwTooLong(4294967296L + total);
        return 0;
    }

    /**
     * b is the byte just before i, and remaining counts the bytes from i to i2; more than two
     * remaining bytes raise an AssertionError.
     */
    public static int partialUtf8Sequence(byte[] bArr, int i, int i2) {
        int next;
        byte b = bArr[i - 1];
        int remaining = i2 - i;
        if (remaining == 0) {
            if (b > -12) {
                return -1;
            }
            return b;
        }
        if (remaining == 1) {
            next = bArr[i];
        } else {
            if (remaining == 2) {
                return threeByteTail(b, bArr[i], bArr[i + 1]);
            }
            throw new AssertionError();
        }
        return twoByteTail(b, next);
    }
}
