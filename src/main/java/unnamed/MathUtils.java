package unnamed;

import android.util.Log;

import java.util.Locale;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MathUtils {
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static IntRange range(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static IntRange until(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static String appendAndClose(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendClosing(StringBuilder builder, int value, char suffix) {
        return appendAndClose(builder, value, suffix);
    }

    public static String lowercase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static void logWithTag(String prefix, String message, String tag) {
        Log.d(tag, prefix + message);
    }
}
