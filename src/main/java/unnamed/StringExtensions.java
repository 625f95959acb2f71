package unnamed;

import java.util.regex.Pattern;

public final class StringExtensions {
    private StringExtensions() { }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) return text.replace(oldValue, newValue);
        return Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(java.util.regex.Matcher.quoteReplacement(newValue));
    }

    public static Integer toIntOrNull(int radix, String text) {
        try {
            return Integer.parseInt(text, radix);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String trimStart(String text, char c) { int i = 0; while (i < text.length() && text.charAt(i) == c) i++; return text.substring(i); }
    public static String trimEnd(String text, char c) { int i = text.length(); while (i > 0 && text.charAt(i - 1) == c) i--; return text.substring(0, i); }
    public static String trim(String text, char c) { return trimEnd(trimStart(text, c), c); }
    public static java.util.List split(String text, String[] delimiters, int mask) { return StringUtils.split(text, delimiters, mask); }
}
