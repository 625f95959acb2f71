/*
 * UTF-8 helpers that count the encoded byte length of a String and pack the bytes of an incomplete
 * trailing sequence into one int. The shared processor is chosen once, when the class loads, from
 * platform flags.
 */
package unnamed;

public abstract class Utf8Utils2 {
    public static final ByteProcessor processor = (Platform.hasUnsafe && Platform.isLittleEndian && !Cpu.isAligned()) ? new ByteProcessorImpl(1) : new ByteProcessorImpl(0);

    /**
     * Packs the lead byte at i − 1 together with the zero, one or two bytes from i up to i2 into
     * one int, or returns −1 if a byte is out of range. A gap larger than 2 throws an
     * AssertionError.
     */
    public static int partialCodePoint(byte[] bArr, int i, int i2) {
        byte b = bArr[i - 1];
        int i3 = i2 - i;
        if (i3 == 0) {
            // As signed bytes, values above −12 (0xF4) cover every ASCII byte and 0xF5 and above,
            // and these return −1.
            if (b > -12) {
                return -1;
            }
            return b;
        }
        if (i3 != 1) {
            if (i3 == 2) {
                return threeByteCodePoint(b, bArr[i], bArr[i + 1]);
            }
            throw new AssertionError();
        }
        return twoByteCodePoint(b, bArr[i]);
    }

    public static int encodedLength(String str) {
        long length;
        int length2 = str.length();
        int i = 0;
        // Each leading ASCII char takes one byte, and that byte is already counted because i2
        // starts at the string length.
        while (i < length2 && str.charAt(i) < 128) {
            i++;
        }
        int i2 = length2;
        while (i < length2) {
            char charAt2 = str.charAt(i);
            // From the first char at or above 2048, the remaining chars go to the inner loop,
            // which also handles surrogates.
            if (!(charAt2 < 2048)) {
                int length3 = str.length();
                int i3 = 0;
                int i4 = i;
                while (i4 < length3) {
                    char charAt3 = str.charAt(i4);
                    if (charAt3 < 2048) {
                        i3 += (127 - charAt3) >>> 31;
                    } else {
                        // Chars at or above 2048 add two bytes to their base one. A surrogate pair
                        // adds 2 to its two base bytes, giving 4, and the low half is skipped.
                        i3 += 2;
                        if ('\ud800' <= charAt3 && charAt3 <= (char) 57343) {
                            if (Character.codePointAt(str, i4) < 65536) {
                                throw new UnpairedSurrogateException(i4, length3);
                            }
                            i4++;
                        }
                    }
                    i4++;
                }
                i2 += i3;
                break;
            }
            // (127 − c) >>> 31 is 1 for c ≥ 128 and 0 otherwise, which adds the second byte. For
            // example, 'é' (233) adds 1, for 2 bytes in total.
            i2 += (127 - charAt2) >>> 31;
            i++;
        }
        // A total below the char count means the int wrapped past its maximum, so adding 2^32
        // recovers the true length that is reported.
        if (i2 < length2) {
            length = i2 + 4294967296L;
        } else {
            return i2;
        }
        Utf8Reporter.reportOverflow(length);
        return 0;
    }

    public static int twoByteCodePoint(int i, int i2) {
        // The lead byte must be at most −12 and the continuation byte at most −65 (0xBF), or the
        // result is −1.
        if (i > -12 || i2 > -65) {
            return -1;
        }
        // Combines the two sign-extended bytes by shift and XOR. For example, lead −12 with
        // continuation −65 gives 0x40F4.
        return (i2 << 8) ^ i;
    }

    public static int threeByteCodePoint(int i, int i2, int i3) {
        // The same range checks apply as in the two-byte case, with the second continuation byte
        // checked as well.
        if (i > -12 || i2 > -65 || i3 > -65) {
            return -1;
        }
        return (i3 << 16) ^ ((i2 << 8) ^ i);
    }
}
