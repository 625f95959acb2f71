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
}
