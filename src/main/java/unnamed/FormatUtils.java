package unnamed;

public final class FormatUtils {
    public static String appendIntClose(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendAndClose(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLong(StringBuilder builder, long value, String suffix) {
        return appendAndClose(builder, value, suffix);
    }

    /** The constants 1..count of an int-backed enum. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesOf(int count) {
        return values(count);
    }

    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static int toErrorCode(com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError.ErrorCode code) {
        return code.ordinal();
    }
}
