/*
 * Grows a bit sequence in which bit i lives in words[i / 32] at position i % 32, lowest bit first.
 * size counts the logical bits, and words.length * 32 is the capacity. The append methods call
 * ensureCapacity before writing, so the array grows with about 25% headroom. The scans, reverse
 * and toString read only bits below size. set and get assume the index already fits in the array.
 */
package unnamed;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public static final int[] EMPTY_WORDS = new int[0];
    public int[] words;
    public int size;

    public BitVector(int size) {
        this.size = size;
        // Rounds up to whole words, e.g. size 33 needs (33 + 31) / 32 = 2 ints.
        words = new int[(size + 31) / 32];
    }

    public BitVector() {
        size = 0;
        words = EMPTY_WORDS;
    }

    // Leaves both fields unset; the caller fills them in (see clone()).
    public BitVector(int ignoredSize, int ignoredCapacity) {}

    public final void append(boolean z) {
        ensureCapacity(size + 1);
        if (z) {
            // Bits start cleared in a new or grown array, so only true values need a write.
            words[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * Appends the low numBits of value, most significant first; appendBits(0b101, 3) appends true,
     * false, true.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            Preconditions.checkArgument("Num bits must be between 0 and 32");
            return;
        }
        int x = size;
        ensureCapacity(x + numBits);
        for (int i = numBits - 1; i >= 0; i--) {
            if ((((1 << i) & value) == 0)) {
                ++x;
                continue;
            }
            words[x / 32] |= 1 << (x & 0x1F);
            ++x;
        }
        size = x;
    }

    public final void ensureCapacity(int i) {
        if (i > (words.length * 32)) {
            // Grows to needed / 0.75 bits, rounded up to words; for 33 bits, ceil(44) = 44 gives 2
            // ints. The old words are copied over and the rest stays zero.
            int[] newArray = new int[(((int) Math.ceil((float) i / 0.75f)) + 31) / 32];
            System.arraycopy(words, 0, newArray, 0, words.length);
            words = newArray;
        }
    }

    @Override
    public final Object clone() {
        int[] copy = words.clone();
        // The two-int constructor sets nothing, so words and size are assigned right after.
        BitVector vector = new BitVector(0, 0);
        vector.words = copy;
        vector.size = size;
        return vector;
    }

    public final boolean get(int i) {
        return (words[i / 32] & 1 << (i & 0x1F)) != 0;
    }

    public final int nextSetBit(int i) {
        if (i >= size) return size;
        // -(1 << b) keeps bits b..31, which hides set bits below i in its word; for i = 35 the
        // mask drops bits 0..2 of words[1].
        int index = i / 32, word = words[index] & -(1 << (i & 0x1F));
        while (word == 0) {
            if (++index == words.length) return size;
            word = words[index];
        }
        // Bits at or above size can be set through set(), so the result is clamped to size.
        return Math.min(index * 32 + Integer.numberOfTrailingZeros(word), size);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitVector vector)) return false;
        return size == vector.size && Arrays.equals(words, vector.words);
    }

    public final int nextClearBit(int i) {
        if (i >= size) return size;
        // Inverting the word turns clear bits into ones, so the same search as nextSetBit applies.
        int index = i / 32, word = ~words[index] & -(1 << (i & 0x1F));
        while (word == 0) {
            if (++index == words.length) return size;
            word = ~words[index];
        }
        // Padding bits past size are zero, so they read as clear after inversion; clamping maps
        // them back to size.
        return Math.min(index * 32 + Integer.numberOfTrailingZeros(word), size);
    }

    public final int sizeInBytes() {
        // Rounds up, e.g. 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    public final boolean isRangeClear(int i, int j) {
        // Checks the half-open range [i, j); a bad range goes to Checks.throwIllegalArgument.
        if (j < i || i < 0 || j > size) {
            Checks.throwIllegalArgument();
            return false;
        }
        if (j == i) return true;
        // Makes j inclusive so that jw is the word holding the last bit.
        j--;
        int iw = i / 32, jw = j / 32;
        for (int w = iw; w <= jw; ++w) {
            int lastBit;
            int firstBit = (w > iw) ? 0 : (i & 0x1F);
            if (w >= jw) {
                lastBit = j & 0x1F;
            } else {
                lastBit = 31;
            }
            // Builds ones from firstBit to lastBit, e.g. 3..5 gives 64 - 8 = 56. With lastBit 31,
            // 2 << 31 wraps to 0 and leaves every bit from firstBit up.
            int mask = (2 << lastBit) - (1 << firstBit);
            if ((words[w] & mask) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return size * 31 + Arrays.hashCode(words);
    }

    public final void reverse() {
        int[] newArray = new int[words.length];
        // n is the number of words in use; the rest of the array stays zero in the copy.
        int n = (size - 1) / 32 + 1, i = 0;
        while (i < n) {
            // Reversing every word and the word order flips the whole n * 32-bit span.
            newArray[n - i - 1] = Integer.reverse(words[i]);
            ++i;
        }
        // When size is not a multiple of 32, the span now starts with padding. For size 40, n = 2
        // and j = 24, so every bit is shifted down 24 places across word boundaries.
        if (size != n * 32) {
            int j = n * 32 - size, y = newArray[0] >>> j;
            for (i = 1; i < n; ++i) {
                int x = newArray[i];
                newArray[i - 1] = y | (x << (32 - j));
                y = x >>> j;
            }
            newArray[n - 1] = y;
        }
        words = newArray;
    }

    public final void set(int i) {
        words[i / 32] |= 1 << (i & 0x1F);
    }

    @Override
    public final String toString() {
        // Reserves one char per bit plus one space per group of eight.
        StringBuilder sb = new StringBuilder(1 + size + size / 8);
        for (int i = 0; i < size; ++i) {
            if ((i & 0x7) == 0) {
                sb.append(' ');
            }
            sb.append(get(i) ? 'X' : '.');
        }
        return sb.toString();
    }
}
