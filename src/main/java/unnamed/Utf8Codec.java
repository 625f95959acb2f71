/*
 * Encodes Java strings as UTF-8 bytes and measures their encoded size. encodedUtf8Length returns
 * the byte count a string needs. encodeUtf8Into writes into a window of a caller's array and
 * returns the position after the last byte written. Both methods throw an6 for an unpaired
 * surrogate.
 */
package unnamed;

public abstract class Utf8Codec {

    static {

        // Reads hk6.a so that class gets initialized along with this one.
        if (zm6.e && zm6.d) {

            int ignored = hk6.a;

        }

    }

    /**
     * offset is where writing starts and offsetTemp is the number of bytes available from there.
     * Writing never goes past offset + offsetTemp, and the return value is the end position, not a
     * byte count.
     */
    public static int encodeUtf8Into(

        String charSequence, byte[] buffer, int offset, int offsetTemp) {

        char sequenceChar;

        String charString = charSequence.toString();

        int charStringLength = charString.length();

        int index = 0;

        int currentOffset = offset;

        // ASCII fast path: copies one byte per char until the first non-ASCII char or the end of
        // the window. Here currentOffset still equals offset.
        while (index < charStringLength && (index + currentOffset) < (offset + offsetTemp)) {

            if (charString.charAt(index) < '\u0080') {

                buffer[currentOffset + index] = (byte) charString.charAt(index);

                index++;

            } else {

                break;

            }

        }

        // If every char was ASCII, the result is offset + length; for example, "abc" at offset 10
        // returns 13. A window too small for the string ends in ArrayIndexOutOfBoundsException on
        // the slow path.
        if (index == charStringLength) {

            index += currentOffset;

        } else {

            currentOffset += index;

            while (index < charStringLength) {

                sequenceChar = charString.charAt(index);

                if (sequenceChar < '\u0080' && currentOffset < (offset + offsetTemp)) {

                    buffer[currentOffset++] = (byte) sequenceChar;

                } else if (sequenceChar < '\u0800' && currentOffset <= (offset + offsetTemp) - 2) {

                    // Two-byte form for chars below 0x800; the byte cast keeps the low eight bits.
                    // For example, 'é' (0xE9) computes 963 and 169, stored as 0xC3 0xA9.
                    buffer[currentOffset++] = (byte) ((sequenceChar >> 6) | 960);

                    buffer[currentOffset++] = (byte) ((sequenceChar & '?') | 128);

                } else if ((sequenceChar < '\ud800' || sequenceChar > '\udfff') && currentOffset <= (offset + offsetTemp) - 3) {

                    // Three-byte form for any other char that is not a surrogate.
                    buffer[currentOffset++] = (byte) ((sequenceChar >> 12) | 480);

                    buffer[currentOffset++] = (byte) (((sequenceChar >> 6) & '?') | 128);

                    buffer[currentOffset++] = (byte) ((sequenceChar & '?') | 128);

                } else {

                    // Surrogates reach this branch, as does any char whose form no longer fits the
                    // window. With four bytes left, a valid pair is written as one four-byte code
                    // point and both chars are consumed; an unpaired surrogate throws an6.
                    if (currentOffset <= (offset + offsetTemp) - 4) {

                        int i2 = index + 1;

                        if (i2 != charString.length()) {

                            char charAtTemp = charString.charAt(i2);

                            if (Character.isSurrogatePair(sequenceChar, charAtTemp)) {

                                int codePoint = Character.toCodePoint(sequenceChar, charAtTemp);

                                buffer[currentOffset++] = (byte) ((codePoint >> 18) | 240);

                                buffer[currentOffset++] = (byte) (((codePoint >> 12) & 63) | 128);

                                buffer[currentOffset++] = (byte) (((codePoint >> 6) & 63) | 128);

                                buffer[currentOffset++] = (byte) ((codePoint & 63) | 128);

                                index = i2;

                                index++;

                                continue;

                            }

                            index = i2;

                        }

                        throw new an6(index - 1, charStringLength);

                    }

                    // With fewer than four bytes left, an unpaired surrogate is still reported as
                    // an6 and anything else as lack of space.
                    if (sequenceChar >= '\ud800' && sequenceChar <= '\udfff') {

                        int i3 = index + 1;

                        if (i3 == charString.length() || !Character.isSurrogatePair(sequenceChar, charString.charAt(i3))) {

                            throw new an6(index, charStringLength);

                        }

                    }

                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");

                }

                index++;

            }

            // On the slow path, the result is the write position after the last byte.
            index = currentOffset;

        }

        return index;

    }

    public static int encodedUtf8Length(String charSequence) {

        int position;

        char charAt;

        int octetLength;

        int length = charSequence.length();

        // Skips the ASCII prefix; those chars are already counted once because the count starts at
        // length.
        for (position = 0; position < length; position++) {

            if (charSequence.charAt(position) >= '\u0080') {

                break;

            }

        }

        int i2 = length;

        while (true) {

            if (position < length) {

                charAt = charSequence.charAt(position);

                if (charAt < '\u0800') {

                    // (127 - c) >>> 31 is 1 exactly when c is above 127, which adds the second
                    // byte of a two-byte char and nothing for ASCII.
                    i2 += (127 - charAt) >>> 31;

                    position++;

                } else {

                    octetLength = charSequence.length();

                    for (int i3 = position; i3 < octetLength; i3++) {

                        char c3 = charSequence.charAt(i3);

                        if (c3 < '\u0800') {

                            i2 += (127 - c3) >>> 31;

                        } else {

                            // Chars from 0x800 up add two bytes beyond the one already counted. A
                            // valid surrogate pair adds 2 here plus its two base counts, giving
                            // four bytes, and its low half is skipped. For example, "aé€" plus one
                            // emoji pair counts 5 + 1 + 2 + 2 = 10.
                            i2 += 2;

                            if (c3 >= '\ud800' && c3 <= '\udfff') {

                                // codePointAt returns the lone char when it does not start a valid
                                // pair, so a value under 65536 marks an unpaired surrogate.
                                if (Character.codePointAt(charSequence, i3) < 65536) {

                                    throw new an6(i3, octetLength);

                                }

                                i3++;

                            }

                        }

                    }

                    break;

                }

            } else {

                break;

            }

        }

        // A count below length can only come from int overflow. bq4.m then receives the count read
        // as unsigned, i2 + 2^32, and 0 is returned.
        if (i2 >= length) {

            return i2;

        }

        bq4.m(i2 + 4294967296L);

        return 0;

    }

}
