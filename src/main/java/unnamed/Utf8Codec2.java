/*
 * UTF-8 codec whose behavior depends on mode. Mode 0 decodes and encodes by hand over signed
 * bytes; every other mode decodes with the JDK, encodes through CoroutineUtils.encodeFallback, and
 * reports isFallback as true. Decoding logs and returns null when the bytes are malformed or, in
 * mode 0, when the range lies outside the array.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Utf8Codec2 extends CoroutineUtils {
    public final int mode;

    public Utf8Codec2(int n) {
        mode = n;
    }

    @Override
    public final String decodeUtf8(byte[] array, int index, int length) {
        String result = null;

        switch (this.mode) {
            default: {
                String decoded = new String(array, index, length, StandardCharsets.UTF_8);

                if (decoded.indexOf('\uFFFD') >= 0) {
                    byte[] encoded = decoded.getBytes(StandardCharsets.UTF_8);

                    // A replacement character is only accepted if the input really encoded it
                    byte[] original = Arrays.copyOfRange(array, index, index + length);

                    // The JDK decoder replaces malformed input with U+FFFD, so re-encoding checks
                    // where it came from: bytes EF BF BD round-trip and are kept, while a lone
                    // 0xFF decodes to U+FFFD, re-encodes as EF BF BD, differs from the input, and
                    // yields null.
                    if (!Arrays.equals(encoded, original)) {
                        ProtoLog.logError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                }

                result = decoded;
                break;
            }

            case 0: {
                // OR-ing index, length and the bytes left after the range gives a negative value
                // if any of them is negative; e.g. array length 10, index 8 and length 4 give 10 -
                // 8 - 4 = -2, so the method logs and falls through to return null.
                if ((index | length | (array.length - index - length)) < 0) {
                    ProtoLog.logFormat("buffer length=%d, index=%d, size=%d", new Object[] {array.length, index, length});

                    break;
                }

                int end = index + length;

                // length chars are enough: each input byte yields at most one char, and a
                // four-byte sequence yields two.
                char[] chars = new char[length];
                int count = 0;

                while (index < end && array[index] >= 0) {
                    chars[count++] = (char) array[index++];
                }

                while (index < end) {
                    int onebyte = array[index++];
                    if (onebyte >= 0) {
                        chars[count++] = (char) onebyte;
                        while (index < end) {
                            int nextbyte = array[index];
                            if (nextbyte >= 0) {
                                index++;
                                chars[count++] = (char) nextbyte;
                            } else {
                                break;
                            }
                        }
                    } else if (onebyte < -32) {
                        if (index < end) {
                            int second = array[index++];
                            // Lead bytes reaching here are 0x80 to 0xDF in signed form; rejecting
                            // those below -62 drops stray continuation bytes and the overlong
                            // leads 0xC0 and 0xC1. Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                            if (onebyte < -62 || Utf8Utils3.isInvalidContinuation(second)) {
                                ProtoLog.logError("Protocol message had invalid UTF-8.");
                                return result;
                            }
                            chars[count++] = (char) ((onebyte & 0x1F) << 6 | second & 0x3F);
                        } else {
                            ProtoLog.logError("Protocol message had invalid UTF-8.");
                            return result;
                        }
                    } else if (onebyte < -16) {
                        if (index < end - 1) {
                            int second = array[index++];
                            int third = array[index++];
                            // Three-byte leads are 0xE0 to 0xEF. After 0xE0 (-32) the second byte
                            // must be at least 0xA0 to rule out overlong forms, and after 0xED
                            // (-19) it must be below 0xA0 to rule out surrogate code points.
                            // Example: E2 82 AC gives 0x20AC.
                            if (Utf8Utils3.isInvalidContinuation(second) || (onebyte == -32 && second < -96)
                                    || (onebyte == -19 && second >= -96) || Utf8Utils3.isInvalidContinuation(third)) {
                                ProtoLog.logError("Protocol message had invalid UTF-8.");
                                return result;
                            }

                            chars[count++] = (char) ((onebyte & 0x0F) << 12 | (second & 0x3F) << 6 | third & 0x3F);
                        } else {
                            ProtoLog.logError("Protocol message had invalid UTF-8.");
                            return result;
                        }
                    } else if (index < end - 2) {
                        int second = array[index++];
                        int third = array[index++];
                        int fourth = array[index++];

                        int codePoint = onebyte << 28;
                        // One test rejects overlong and out-of-range four-byte sequences: F0 90
                        // gives (0 - 112 + 112) >> 30 = 0 and passes, F0 80 gives -16 >> 30 = -1
                        // and fails, and F4 90 gives 0x40000000 >> 30 = 1, which lies above
                        // U+10FFFF, and fails.
                        codePoint = codePoint + second + 112 >> 30;

                        if (!Utf8Utils3.isInvalidContinuation(second) && codePoint == 0 && !Utf8Utils3.isInvalidContinuation(third) && !Utf8Utils3.isInvalidContinuation(fourth)) {
                            codePoint = (onebyte & 0x07) << 18 | (second & 0x3F) << 12 | (third & 0x3F) << 6 | fourth & 0x3F;

                            // The high surrogate base already subtracts the 0x10000 supplementary offset
                            chars[count++] = (char) ((codePoint >>> 10) + '\uD7C0');
                            // Example: U+1F600 gives a high char of 0x7D + 0xD7C0 = 0xD83D and a
                            // low char of 0x200 + 0xDC00 = 0xDE00.
                            chars[count++] = (char) ((codePoint & 0x03FF) + '\uDC00');
                        } else {
                           ProtoLog.logError("Protocol message had invalid UTF-8.");
                           return result;
                        }
                    } else {
                        // Reached when a lead byte of 0xF0 or above has fewer than three bytes
                        // after it.
                        ProtoLog.logError("Protocol message had invalid UTF-8.");
                        return result;
                    }
                }

                return new String(chars, 0, count);
            }
        }

        return result;
    }

    @Override
    public final int encodeUtf8(String source, byte[] target, int index, int length) {
        switch (this.mode) {
            default:
                return CoroutineUtils.encodeFallback(source, target, index, length);
            case 0: {
                char c;
                int offset = index;
                int charCount = source.length();
                int end = index + length;
                int i = 0;
                while (i < charCount && i + index < end && (c = source.charAt(i)) < '\u0080') {
                    target[index + i] = (byte)c;
                    ++i;
                }
                if (i == charCount) {
                    index += charCount;
                } else {
                    index += i;
                    for (; i < charCount; i++) {
                        c = source.charAt(i);
                        if (c < '\u0080' && index < end) {
                            target[index++] = (byte)c;
                        } else if (c < '\u0800' && index <= end - 2) {
                            // The byte casts keep only the low eight bits, so 960 | c >>> 6 yields
                            // 0xC0 plus the top five bits; e.g. é (0xE9) becomes C3 A9.
                            target[index++] = (byte)(960 | c >>> 6);
                            target[index++] = (byte)(128 | c & 63);
                        } else if ((55296 > c || c > 57343) && index <= end - 3) {
                            target[index++] = (byte)(480 | c >>> 12);
                            target[index++] = (byte)(128 | c >>> 6 & 63);
                            target[index++] = (byte)(128 | c & 63);
                        } else if (index <= end - 4) {
                            // A surrogate with room for four bytes must pair with the next char;
                            // an unpaired or trailing surrogate hands the whole string to
                            // encodeFallback with the original offset and length.
                            if (i + 1 != source.length()) {
                                char c2 = source.charAt(++i);
                                if (Character.isSurrogatePair(c, c2)) {
                                    int codePoint = Character.toCodePoint(c, c2);
                                    target[index++] = (byte)(240 | codePoint >>> 18);
                                    target[index++] = (byte)(128 | codePoint >>> 12 & 63);
                                    target[index++] = (byte)(128 | codePoint >>> 6 & 63);
                                    target[index++] = (byte)(128 | codePoint & 63);
                                    continue;
                                }
                            }
                            return CoroutineUtils.encodeFallback(source, target, offset, length);
                        } else {
                            // When space runs out, an invalid surrogate still goes to
                            // encodeFallback, while any other char, including a valid pair, throws
                            // ArrayIndexOutOfBoundsException.
                            if ('\ud800' <= c && c <= '\udfff') {
                                ++i;
                                if (i == source.length() || !Character.isSurrogatePair(c, source.charAt(i))) {
                                    return CoroutineUtils.encodeFallback(source, target, offset, length);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                        }
                    }
                }
                // Returns the position after the last byte written; e.g. index 4 and "ab" give 6.
                return index;
            }
        }
    }

    @Override
    public final boolean isFallback() {
        // Only mode 0 has its own encoder and decoder, so every other mode reports itself as the
        // fallback.
        switch (this.mode) {
            default:
                return true;
            case 0:
                return false;
        }
    }
}
