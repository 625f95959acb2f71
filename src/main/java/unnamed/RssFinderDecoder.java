/*
 * Decodes RSS-14 symbols one row at a time by finding a finder pattern and the two data characters
 * beside it, reading the row as given for the left pair and reversed for the right pair. Decoded
 * pairs collect in leftCandidates and rightCandidates, where repeats across rows raise a count.
 * decodeRow returns a result only when a left and a right pair have each been seen more than once
 * and their checksums agree. findStartGuard, parseFinderPattern and decodeDataCharacter share the
 * inherited counter arrays, so they must run in that order, and reset empties both pools.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * RSS-14 row decoder pairing left and right finder patterns.
 */
public final class RssFinderDecoder extends RssReaderBase {

    /**
     * These tables are indexed by charMod from decodeDataCharacter: the outer-odd ones and
     * innerOddOffsets by the outside character's five groups, outerEvenWidths, innerEvenOffsets
     * and evenCheckWidths by the inside character's four.
     */
    public static final int[] outerOddWidths = { 1, 10, 34, 70, 126 };

    public static final int[] outerEvenWidths = { 4, 20, 48, 81 };

    public static final int[] innerOddOffsets = { 0, 161, 961, 2015, 2715 };

    public static final int[] innerEvenOffsets = { 0, 336, 1036, 1516 };

    public static final int[] outerOddWidest = { 8, 6, 4, 3, 1 };

    public static final int[] evenCheckWidths = { 2, 4, 6, 8 };

    /**
     * Nine four-run patterns, each summing to 14 modules; the index of the first one that fits
     * becomes the finder's key used in decodeRow's checksum.
     */
    public static final int[][] finderPatterns = {
        { 3, 8, 2, 1 },
        { 3, 5, 5, 1 },
        { 3, 3, 7, 1 },
        { 3, 1, 9, 1 },
        { 2, 7, 4, 1 },
        { 2, 5, 6, 1 },
        { 2, 3, 8, 1 },
        { 1, 5, 7, 1 },
        { 1, 3, 9, 1 },
    };

    /**
     * Kept across decodeRow calls until reset, so a pair seen on several rows builds up a count.
     */
    public final ArrayList leftCandidates;
    public final ArrayList rightCandidates;

    public RssFinderDecoder() {

        this.leftCandidates = new ArrayList();
        this.rightCandidates = new ArrayList();
    }

    /**
     * Pairs match on value alone: a repeat only increments the stored entry, which keeps the
     * finder pattern and checksum of its first sighting. A null from a failed decodePair changes
     * nothing.
     */
    public static void addOrIncrementPair(ArrayList pairs, PairCandidate pair) {
        if (pair == null) {
            return;
        }
        boolean found = false;
        for (Object value : pairs) {
            PairCandidate other = (PairCandidate) value;
            if (other.value == pair.value) {
                other.count++;
                found = true;
                break;
            }
        }
        if (!found) {
            pairs.add(pair);
        }
    }

    @Override
    public final DecodeResult decodeRow(int rowNumber, BitVector row, Map hints) throws PatternNotFoundException {
        PairCandidate leftPair = decodePair(row, false, rowNumber, hints);
        addOrIncrementPair(this.leftCandidates, leftPair);
        // Reversing lets the same forward-reading code find the right pair; the second reverse
        // restores the caller's row.
        row.reverse();
        PairCandidate rightPair = decodePair(row, true, rowNumber, hints);
        addOrIncrementPair(this.rightCandidates, rightPair);
        row.reverse();
        // Returns the first left-right combination whose checksum holds; pairs seen only once are
        // skipped, so at least two rows are needed.
        for (Object left : this.leftCandidates) {
            PairCandidate leftPair2 = (PairCandidate) left;
            int leftPair2Count = leftPair2.count;
            if (leftPair2Count > 1) {
                FeatureGroup leftPatternGroup = leftPair2.finderPattern;
                for (Object right : this.rightCandidates) {
                    PairCandidate rightPair2 = (PairCandidate) right;
                    int rightPair2Count = rightPair2.count;
                    if (rightPair2Count > 1) {
                        FeatureGroup rightPatternGroup = rightPair2.finderPattern;
                        int leftEven = leftPair2.checksumPortion;
                        int rightEvenMod4 = rightPair2.checksumPortion;
                        int checkValue = (leftEven + (rightEvenMod4 * 16)) % 79;
                        int leftOuter = leftPatternGroup.key;
                        int rightInner = rightPatternGroup.key;

                        // Keys run 0 to 8, so 9*left + right spans 0 to 80; the two decrements
                        // fold this into 0 to 78, the range of a value mod 79. Example: checksum
                        // portions 10 and 3 give (10 + 48) % 79 = 58, and keys 6 and 5 give 59,
                        // reduced once to 58, so they match.
                        int checkValue2 = 9 * leftOuter + rightInner;
                        if (checkValue2 > 72) {
                            checkValue2--;
                        }
                        if (checkValue2 > 8) {
                            checkValue2--;
                        }

                        if (checkValue != checkValue2) {
                            continue;
                        }
                        // Example: values 2 and 5 give 9074159, padded to 0000009074159; tripling
                        // the even positions sums to 27+21+4+3+5+27 = 87, so the check digit is 3
                        // and the text is 00000090741593.
                        long symbolValue = (4537077L * leftPair2.value) + rightPair2.value;
                        String resultString = String.valueOf(symbolValue);
                        StringBuilder buffer = new StringBuilder(14);
                        for (int i = 13 - resultString.length(); i > 0; i--) {
                            buffer.append('0');
                        }
                        buffer.append(resultString);

                        int checkDigit = 0;
                        for (int i = 0; i < 13; i++) {
                            int digit2 = buffer.charAt(i) - '0';
                            if ((i & 0x01) == 0) {
                                digit2 *= 3;
                            }
                            checkDigit += digit2;
                        }
                        // A sum already divisible by 10 gives 10 here, wrapped to 0 to keep a
                        // single digit.
                        checkDigit = 10 - (checkDigit % 10);
                        if (checkDigit == 10) {
                            checkDigit = 0;
                        }
                        buffer.append(checkDigit);

                        Band[] leftPoints = leftPatternGroup.bounds;
                        Band[] rightPoints = rightPatternGroup.bounds;
                        DecodeResult result = new DecodeResult(
                            buffer.toString(),
                            null,
                            new Band[] { leftPoints[0], leftPoints[1], rightPoints[0], rightPoints[1], },
                            BarcodeKind.RSS_14);
                        result.putMetadata(ResultMetadataKey.SYMBOLOGY_IDENTIFIER, "");

                        return result;
                    }
                }
            }
        }
        throw PatternNotFoundException.instance();
    }

    /**
     * Clears both pools so counts from an earlier image cannot combine with pairs from the next
     * one.
     */
    @Override
    public final void reset() {
        leftCandidates.clear();
        rightCandidates.clear();
    }

    /**
     * Returns null instead of throwing when no finder or character is found. Value is 1597*outside
     * + inside, checksum outside + 4*inside; e.g. outside 3 and inside 10 give value 4801.
     */
    public final PairCandidate decodePair(BitVector row, boolean right, int rowNumber, Map hints) {
        try {
            int[] startEnd = findStartGuard(row, right);
            FeatureGroup featureGroup = parseFinderPattern(row, rowNumber, right, startEnd);

            // Reports the finder pattern's centre to a point callback given in the hints
            ResultPointCallback pointCallback = hints == null ? null
                : (ResultPointCallback) hints.get(DecodeHintKey.NEED_RESULT_POINT_CALLBACK);
            if (pointCallback != null) {
                startEnd = featureGroup.values;
                // Midpoint of the run from start to end-1; start 20 and end 30 give 24.5, which on
                // a reversed 100-pixel row maps to 74.5.
                float center = (startEnd[0] + startEnd[1] - 1) / 2.0f;
                if (right) {
                    // the row is reversed
                    center = (row.size - 1) - center;
                }
                pointCallback.foundPossibleResultPoint(new ResultPoint(center, rowNumber));
            }

            CharacterValue outside = decodeDataCharacter(row, featureGroup, true);
            CharacterValue inside = decodeDataCharacter(row, featureGroup, false);
            return new PairCandidate((1597 * outside.value) + inside.value, outside.checksumPortion + (4 * inside.checksumPortion), featureGroup);
        } catch (PatternNotFoundException ignored) {
            return null;
        }
    }

    /**
     * Slides a four-run window along the row and returns {start, end} of the first window that
     * isFinderPattern accepts, end being the pixel after the fourth run; throws
     * PatternNotFoundException if the row runs out.
     */
    public final int[] findStartGuard(BitVector row, boolean currentRight) throws PatternNotFoundException {
        int[] counters = decodeFinderCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;

        int width = row.size;

        int rowOffset = 0;
        boolean isWhite = false;
        // The left scan starts at the first black pixel, the reversed right scan at the first
        // white one.
        while (rowOffset < width) {
            isWhite = !row.get(rowOffset);
            if (currentRight == isWhite) { // find first
                break;
            }
            rowOffset++;
        }

        int counterPosition = 0;
        int patternStart = rowOffset;
        while (rowOffset < width) {
            if (row.get(rowOffset) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == 3) {
                    if (RssReaderBase.isFinderPattern(counters)) {
                        return new int[] { patternStart, rowOffset };
                    }
                    // Two runs are dropped so the window still starts on the same color; the new
                    // run becomes the third counter.
                    patternStart += counters[0] + counters[1];
                    counters[0] = counters[2];
                    counters[1] = counters[3];
                    counters[2] = 0;
                    counters[3] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite ^= true;
            }
            rowOffset++;
        }
        throw PatternNotFoundException.instance();
    }

    public final FeatureGroup parseFinderPattern(BitVector row, int rowNumber, boolean right, int[] startEnd)
        throws PatternNotFoundException {
        // Walks left over pixels of the other color to measure the run before the guard; the
        // arraycopy drops the fourth counted run, so that run plus the guard's first three are
        // matched.
        boolean firstBit = row.get(startEnd[0]);

        // Find number of 1's, 0's, 1's, 0's backwards
        int start = startEnd[0] - 1;
        while (start >= 0 && firstBit != row.get(start)) {
            start--;
        }
        start++;
        final int firstCounter = startEnd[0] - start;
        int[] counters = decodeFinderCounters;

        // Shift the counters right to make room for the leading run
        System.arraycopy(counters, 0, counters, 1, counters.length - 1);

        counters[0] = firstCounter;

        for (int value = 0; value < finderPatterns.length; value++) {
            // The first pattern with every run within 0.45 and an average variance below 0.2 wins.
            float variance = RowReader.patternMatchVariance(counters, finderPatterns[value], 0.45f);
            if (variance < 0.2f) {
                int[] s = startEnd;
                int end = s[1];
                int first = start;
                int last = end;
                // first and last are mirrored into forward coordinates, while values keeps the
                // reversed-row positions that decodeDataCharacter reads.
                if (right) {
                    first = (row.size - 1) - first;
                    last = (row.size - 1) - last;
                }
                return new FeatureGroup(value, first, last, rowNumber, new int[] { start, end });
            }
        }
        throw PatternNotFoundException.instance();
    }

    /**
     * Reads the outside character backwards from the finder's start, the inside one forwards from
     * its end, rounds the run widths to modules and turns them into a value.
     */
    public final CharacterValue decodeDataCharacter(BitVector row, FeatureGroup pattern, boolean leftchar)
        throws PatternNotFoundException {
        // Always reinitialize
        int[] counters = dataCharacterCounters;
        Arrays.fill(counters, 0);

        int[] pixels = pattern.values;
        if (leftchar) {
            RowReader.recordPatternInReverse(pixels[0], row, counters);
        } else {
            RowReader.recordPattern(pixels[1], row, counters);

            // Reverse the counters so they read in the same direction as the left character
            for (int i = 0, j = counters.length - 1; i < j; i++, j--) {
                int temp = counters[i];
                counters[i] = counters[j];
                counters[j] = temp;
            }
        }
        int width = MathHelper.sum(counters);

        // split counters into odd and even modules with rounding errors
        int modulo = leftchar ? 16 : 15;
        float averageWidth = (float) width / modulo;

        for (int i = 0; i < counters.length; i++) {
            // Example: 32 pixels over 16 modules gives 2.0 per module; a 5-pixel run is 2.5,
            // rounds to 3 and records an error of -0.5. Widths are clamped to 1..8.
            float baseValue = counters[i] / averageWidth;
            int baseInt = (int) (baseValue + 0.5f);
            if (baseInt < 1) {
                baseInt = 1;
            } else if (baseInt > 8) {
                baseInt = 8;
            }
            // Even-indexed runs fill the odd arrays and odd-indexed runs the even arrays.
            int offset = i / 2;
            if ((i & 0x01) == 0) {
                oddCounts[offset] = baseInt;
                oddRoundingErrors[offset] = baseValue - baseInt;
            } else {
                evenCounts[offset] = baseInt;
                evenRoundingErrors[offset] = baseValue - baseInt;
            }
        }

        int oddSum = MathHelper.sum(oddCounts);
        int evenSum = MathHelper.sum(evenCounts);

        boolean incrementOdd = false;
        boolean decrementOdd = false;
        boolean incrementEven = false;
        boolean decrementEven = false;
        if (leftchar) {
            if (oddSum > 12) {
                decrementOdd = true;
            } else if (oddSum < 4) {
                incrementOdd = true;
            }
            if (evenSum > 12) {
                decrementEven = true;
            } else if (evenSum < 4) {
                incrementEven = true;
            }
        } else {
            if (oddSum > 11) {
                decrementOdd = true;
            } else if (oddSum < 5) {
                incrementOdd = true;
            }
            if (evenSum > 10) {
                decrementEven = true;
            } else if (evenSum < 4) {
                incrementEven = true;
            }
        }

        // Only totals within one module of 16 or 15 are repaired. The odd sum must be even outside
        // and odd inside, the even sum always even; e.g. mismatch -1 with only odd parity bad adds
        // a module to the odd widths.
        int mismatch = oddSum + evenSum - modulo;
        boolean oddParityBad = (oddSum & 0x01) == (leftchar ? 1 : 0);
        boolean evenParityBad = (evenSum & 0x01) == 1;
        switch (mismatch) {
            case -1:
                if (oddParityBad) {
                    if (evenParityBad) {
                        throw PatternNotFoundException.instance();
                    }
                    incrementOdd = true;
                } else {
                    if (!evenParityBad) {
                        throw PatternNotFoundException.instance();
                    }
                    incrementEven = true;
                }
                break;
            case 0:
                if (oddParityBad) {
                    if (!evenParityBad) {
                        throw PatternNotFoundException.instance();
                    }
                    if (oddSum < evenSum) {
                        incrementOdd = true;
                        decrementEven = true;
                    } else {
                        decrementOdd = true;
                        incrementEven = true;
                    }
                } else if (evenParityBad) {
                    throw PatternNotFoundException.instance();
                }
                break;
            case 1:
                if (oddParityBad) {
                    if (evenParityBad) {
                        throw PatternNotFoundException.instance();
                    }
                    decrementOdd = true;
                } else {
                    if (!evenParityBad) {
                        throw PatternNotFoundException.instance();
                    }
                    decrementEven = true;
                }
                break;
            default:
                throw PatternNotFoundException.instance();
        }

        // Raising and lowering the same set at once cannot be reconciled, so the character is
        // rejected.
        if (incrementOdd) {
            if (decrementOdd) {
                throw PatternNotFoundException.instance();
            }
            RssReaderBase.increment(oddRoundingErrors, oddCounts);
        }
        if (decrementOdd) {
            RssReaderBase.decrement(oddRoundingErrors, oddCounts);
        }
        if (incrementEven) {
            if (decrementEven) {
                throw PatternNotFoundException.instance();
            }
            RssReaderBase.increment(evenRoundingErrors, evenCounts);
        }
        if (decrementEven) {
            RssReaderBase.decrement(evenRoundingErrors, evenCounts);
        }

        int oddValue = 0;
        int oddCount = 0;
        // Reads the counts last to first in base 9; counts {1, 2, 3, 4} give 3178.
        for (int i = oddCounts.length - 1; i >= 0; i--) {
            oddValue = (oddValue * 9) + oddCounts[i];
            oddCount += oddCounts[i];
        }
        int evenValue = 0;
        int evenCount = 0;
        for (int i = evenCounts.length - 1; i >= 0; i--) {
            evenValue = (evenValue * 9) + evenCounts[i];
            evenCount += evenCounts[i];
        }
        int out = oddValue + (3 * evenValue);
        if (leftchar) {
            // Example: oddCount 8 gives charMod 2, widest-odd 4, and value 34*oddPart + evenPart +
            // 961.
            if ((oddCount & 0x01) != 0 || oddCount > 12 || oddCount < 4) {
                throw PatternNotFoundException.instance();
            }
            int charMod = (12 - oddCount) / 2;
            int oddWidest = outerOddWidest[charMod];
            int oddPart = DelayUtils.computeValue(oddCounts, oddWidest, false);
            int evenPart = DelayUtils.computeValue(evenCounts, 9 - oddWidest, true);
            int outside = (outerOddWidths[charMod] * oddPart) + evenPart + innerOddOffsets[charMod];
            return new CharacterValue(outside, out);
        } else {
            // Example: evenCount 6 gives charMod 2, and value 48*evenPart + oddPart + 1036.
            if ((evenCount & 0x01) != 0 || evenCount > 10 || evenCount < 4) {
                throw PatternNotFoundException.instance();
            }
            int charMod = (10 - evenCount) / 2;
            int oddWidest = evenCheckWidths[charMod];
            int oddPart = DelayUtils.computeValue(oddCounts, oddWidest, true);
            int evenPart = DelayUtils.computeValue(evenCounts, 9 - oddWidest, false);
            int inside = (outerEvenWidths[charMod] * evenPart) + oddPart + innerEvenOffsets[charMod];
            return new CharacterValue(inside, out);
        }
    }

}
