/*
 * Splits and unescapes backslash-escaped text. splitEscaped cuts the input at delimiters not
 * preceded by an unescaped backslash and passes each piece to unescapeRange. That method drops
 * escape backslashes and turns \n or \N into the platform line separator, and unescape applies it
 * to a whole string.
 */
package unnamed;

import java.util.ArrayList;

public abstract class NameNormalizer {
    /**
     * Read once at class load and inserted wherever \n or \N appears.
     */
    public static final String lineSeparator;

    static {
        lineSeparator = System.getProperty("line.separator");
    }

    // Splits at unescaped delimiters; a positive limit caps the number of parts
    public static ArrayList splitEscaped(char delimiter, int limit, String input) {
        String part;
        // Empty input gives an empty list, while any non-empty input yields at least one part.
        if(input.length() == 0) {
            return new ArrayList(0);
        }
        ArrayList list = new ArrayList();
        boolean escaped = false;
        int start = 0;
        for(int i = 0; i < input.length(); ++i) {
            char ch = input.charAt(i);
            if(escaped) {
                escaped = false;
            }
            else {
                if(ch == delimiter) {
                    part = NameNormalizer.unescapeRange(start, input, i);
                    list.add(part);
                    start = i + 1;
                    // With limit 3, splitting "a,b,c,d" at ',' stops after "a" and "b", and the
                    // last part keeps the rest, "c,d".
                    if(limit > 0 && list.size() == limit - 1) {
                        break;
                    }
                }
                else {
                    // A backslash makes the next character literal, so "a\,b" stays one part and
                    // becomes "a,b".
                    escaped = ch == 92;
                }
            }
        }
        list.add(NameNormalizer.unescapeRange(start, input, input.length()));
        return list;
    }

    // Removes backslash escapes; "\n" and "\N" become the line separator
    public static String unescapeRange(int start, String input, int end) {
        StringBuilder builder = null;
        boolean escaped = false;
        for(int i = start; i < end; ++i) {
            char x = input.charAt(i);
            if(!escaped) {
                if(x == 92) {
                    escaped = true;
                }
                else if(builder != null) {
                    builder.append(x);
                }
                continue;
            }
            // The builder is made only at the first escape, copying the text before the backslash;
            // ranges with no escapes skip it.
            if(builder == null) {
                builder = new StringBuilder(end - start);
                builder.append(input, start, i - 1);
            }
            if(x != 110 && x != 78) {
                builder.append(x);
            }
            else {
                builder.append(lineSeparator);
            }
            escaped = false;
        }
        if(builder != null) {
            return builder.toString();
        }
        // When the range covers the whole input and holds no escapes, the input itself is
        // returned.
        return start != 0 || end != input.length() ? input.substring(start, end) : input;
    }

    public static String unescape(String input) {
        return NameNormalizer.unescapeRange(0, input, input.length());
    }
}
