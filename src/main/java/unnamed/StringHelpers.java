/*
 * Static helpers of three kinds: table lookups that turn one small int code into another, hash
 * accumulation steps, and StringBuilder chains that join fixed text with values, for example in
 * Endpoint.toString. None of them keeps state, so they can be called in any order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class StringHelpers {
    /**
     * Returns i + 1 for 0 through 13 and 0 for anything else, so 5 gives 6 while 14 or -1 gives 0.
     */
    public static int nextOrdinal(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Maps 0, 1, 2 and 1000 to 1, 2, 3 and 4, and every other input to 0. mapEnumValue reverses
     * this, so mapEnumValue(mapPriority(1000)) is 1000.
     */
    public static int mapPriority(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 1000) {
                        return 4;
                    }
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * Same shift as nextOrdinal but over 0 through 4 only: 4 gives 5, and 5 gives 0.
     */
    public static int mapLevel(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            return 5;
                        }
                    } else {
                        return 4;
                    }
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * Like nextOrdinal, but the range stops at 12, so 12 gives 13 and 13 already gives 0.
     */
    public static int nextOrdinalBounded(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Shifts the other way: 1 through 7 give i - 1, so 3 gives 2.
     */
    public static final int getNumber(int i) {
        switch (i) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                // 8 is reported through throwIllegalArgument; any value outside 1 through 8 throws
                // a NullPointerException via throw null.
                if (i != 8) {
                    throw null;
                }
                byte[] data = dramerex.rb1.a;
                ThrowHelpers.throwIllegalArgument("Can't get the number of an unknown enum value.");
                // Reached only if the helper returns instead of throwing.
                return 0;
        }
    }

    /**
     * 1, 2 and 3 give 0, 1 and 2, 4 gives 1000, and anything else throws a NullPointerException,
     * so inputs must be nonzero outputs of mapPriority.
     */
    public static int mapEnumValue(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        throw null;
                    }
                    return 1000;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Codes 1 through 10 give the odd numbers 2i - 1 (1 gives 1, 10 gives 19). Codes 11 through 27
     * give powers of two 2^(i-10) (11 gives 2, 27 gives 131072). Anything else throws a
     * NullPointerException.
     */
    public static int toBitFlag(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 7;
            case 5:
                return 9;
            case 6:
                return 11;
            case 7:
                return 13;
            case 8:
                return 15;
            case 9:
                return 17;
            case 10:
                return 19;
            case 11:
                return 2;
            case 12:
                return 4;
            case 13:
                return 8;
            case 14:
                return 16;
            case 15:
                return 32;
            case 16:
                return 64;
            case 17:
                return 128;
            case 18:
                return 256;
            case 19:
                return 512;
            case 20:
                return 1024;
            case 21:
                return 2048;
            case 22:
                return 4096;
            case 23:
                return 8192;
            case 24:
                return 16384;
            case 25:
                return 32768;
            case 26:
                return 65536;
            case 27:
                return 131072;
            default:
                throw null;
        }
    }

    public static int hashLongCombine(int hash, long value, int multiplier) {
        // One hash step: the value's hash is added to the running total before multiplying, so
        // chained steps give ((a*m + b)*m + c)*m. Int overflow wraps silently. Long.hashCode folds
        // the high and low 32 bits together with XOR.
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static int hashStringCombine(int hash, String value, int multiplier) {
        // Endpoint.hashCode chains this step. The value must be non-null because its hashCode is
        // called directly.
        return (value.hashCode() + hash) * multiplier;
    }

    public static int hashListCombine(ArrayList list, int hash, int multiplier) {
        // The list's hashCode depends on every element, so the result changes whenever the list
        // contents change.
        return (list.hashCode() + hash) * multiplier;
    }

    public static dramerex.fn1 putAndCreate(LinkedHashMap map, String key, Object value, LinkedHashMap source) {
        // The entry goes into map, while the returned fn1 is built from the separate source
        // argument.
        map.put(key, value);
        return new dramerex.fn1(source);
    }

    public static ClassCastException castFailure(Iterator iterator) {
        // Advances the iterator by one and touches the element, so an exhausted iterator throws
        // NoSuchElementException and a null element throws a NullPointerException. The
        // ClassCastException is returned for the caller to throw, not thrown here.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String concatIntString(int value, String prefix) {
        // The prefix comes first despite the argument order: concatIntString(7, "id=") gives
        // "id=7".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static String appendTwoToBuilder(String first, String second, StringBuilder builder) {
        // The strings are added after whatever the builder already holds, and the builder's whole
        // text is returned, so the builder stays changed.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendIntStringToBuilder(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Pairs with newBuilderFiveStrings to join nine parts in one builder, as Endpoint.toString
     * does.
     */
    public static String appendFourToBuilder(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String appendBooleanToBuilder(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderIntStringIntString(int first, String prefix, int second, String separator, String suffix) {
        // Output order is prefix, first, separator, second, suffix, so (3, "[", 4, ",", "]") gives
        // "[3,4]". A builder is returned so callers can keep appending.
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder newBuilderStringsIntString(String first, String second, String third, int value, String suffix) {
        return new StringBuilder(first).append(second).append(third).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void logError(String first, String second, String third, Throwable error) {
        // The three strings are joined with no separator, then logged with the error through
        // dramerex.AdsSdkLog.b.
        dramerex.AdsSdkLog.b(new StringBuilder(first).append(second).append(third).toString(), error);
    }

    /**
     * These void variants only extend the given builder; the caller must call toString to get the
     * text.
     */
    public static void appendIntStringIntStringToBuilder(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    public static void appendStringLongStringToBuilder(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static void appendFourStringsToBuilder(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String describeEventType(int i) {
        // 1, 2 and 3 give UNDEFINED, CLICK and NOTIFICATION_CLICK. Any other code gives the
        // four-letter text "null", not a null reference.
        return i != 1 ? i != 2 ? i != 3 ? "null" : "NOTIFICATION_CLICK" : "CLICK" : "UNDEFINED";
    }

    public static int addStringHash(int hash, String value, int multiplier) {
        // Gives exactly the same result as hashStringCombine called with the same arguments.
        return hashStringCombine(hash, value, multiplier);
    }
}
