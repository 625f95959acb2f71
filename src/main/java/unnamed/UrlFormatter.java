/*
 * Static helpers with no shared state: they map small codes to numbers or names, concatenate
 * strings, combine hashes and scale integers.
 */
package unnamed;

import dramerex.rb1;

public abstract class UrlFormatter {
    /**
     * Maps codes 1 to 7 onto 0 to 6 and code 8 onto -1; any other code reaches throw null, which
     * raises NullPointerException.
     */
    public static int toIndex(int i) {
        return switch (i) {
            case 1 -> 0;
            case 2 -> 1;
            case 3 -> 2;
            case 4 -> 3;
            case 5 -> 4;
            case 6 -> 5;
            case 7 -> 6;
            case 8 -> -1;
            default -> throw null;
        };
    }

    public static String suffixFor(int i) {
        // Code 1 gives _ac, 2 gives _ai and 3 gives _ar; other codes raise NullPointerException.
        if (i == 1) {
            return "_ac";
        }
        if (i != 2) {
            if (i == 3) {
                return "_ar";
            }
            throw null;
        }
        return "_ai";
    }

    public static final int _getNumber(int i) {
        // Code 8 is rejected through the helper; the 0 after it is reached only if that helper
        // returns.
        if (i != 8) {
            return toIndex(i);
        }
        byte[] bArr = rb1.a;
        ThrowHelpers.throwIllegalArgument("Can't get the number of an unknown enum value.");
        return 0;
    }

    public static final int getNumberAlt(int i) {
        int type = 0;
        // Code 10 is caught before the switch; codes 1 to 9 map to 0 to 8, and anything else
        // raises NullPointerException.
        if (i != 10) {
            switch (i) {
                case 1: {
                    return type;
                }
                case 2: {
                    return 1;
                }
                case 3: {
                    return 2;
                }
                case 4: {
                    return 3;
                }
                case 5: {
                    return 4;
                }
                case 6: {
                    return 5;
                }
                case 7: {
                    return 6;
                }
                case 8: {
                    return 7;
                }
                case 9: {
                    return 8;
                }
                case 10: {
                    return -1;
                }
            }
            throw null;
        }
        byte[] bArr = rb1.a;
        ThrowHelpers.throwIllegalArgument("Can't get the number of an unknown enum value.");
        return type;
    }

    public static int toDirection(int i) {
        // Codes 1, 2 and 3 map to 0, 1 and 2, and code 4 maps to -1; anything else raises
        // NullPointerException.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        throw null;
                    }
                    return -1;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Appends the number after the text, so (5, "id") gives id5.
     */
    public static String concatLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    // TP: 문자열+int 연결
    public static String concatInts(String str, int i, int i2, String str2) {
        // Order is str, i, str2, i2, so ("w", 3, 4, "x") gives w3x4.
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    // TP: 문자열 3개 연결
    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    // TP: [접두사][int][접미사] 빌더 구성
    public static StringBuilder buildIntString(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    // TP: [접두사][long][접미사] 빌더 구성
    public static StringBuilder buildLongString(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    // TP: [문자열][문자열][문자열] 빌더 구성
    public static StringBuilder buildString(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * obj is used only for the null check; for non-null input, af5.b() runs without receiving it.
     */
    public static void releaseIfNonNull(Object obj) {
        if (obj == null) {
            return;
        }
        af5.b();
    }

    public static String eventTypeName(int i) {
        // Codes 1, 2 and 3 give CLICK, IMPRESSION and REWARD; any other code gives the four-letter
        // text null, not a null reference.
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? "null" : "REWARD";
            }
            return "IMPRESSION";
        }
        return "CLICK";
    }

    /**
     * For positions 1 to 7 the result equals position minus 3, so 1 gives -2 and 7 gives 4; other
     * inputs raise NullPointerException.
     */
    public static int toOffset(int position) {
        return switch (position) {
            case 1 -> -2;
            case 2 -> -1;
            case 3 -> 0;
            case 4 -> 1;
            case 5 -> 2;
            case 6 -> 3;
            case 7 -> 4;
            default -> throw null;
        };
    }

    // TP: hashCode 합산
    public static int hashCombine(int h1, int h2, int multiplier) {
        // Integer.hashCode returns its argument, so this is (h1 + h2) * multiplier; for example,
        // (2, 3, 31) gives 155.
        return (Integer.hashCode(h1) + h2) * multiplier;
    }

    public static int scaleAndOffset(int value, int divisor, int scaleFactor, int offset) {
        // Division runs first and truncates, so (7, 2, 3, 1) gives 3 * 3 + 1 = 10.
        return (value / divisor) * scaleFactor + offset;
    }

    // PN: 최대화 clamp 계산
    public static int scaleClamped(int value, int scaleFactor, int divisor, int offset, int max) {
        // Math.max makes max a lower bound: (10, 3, 4, 0, 8) computes 30 / 4 = 7 and returns 8.
        return Math.max((value * scaleFactor) / divisor + offset, max);
    }

    /**
     * Same arithmetic as hashCombine: (1, 2, 31) gives 93.
     */
    public static int addIntHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
