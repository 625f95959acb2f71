package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseableUtil {
    /** Closes the resource after a use block; a close failure is added to the block's failure, if any. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeQuietly(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A subscription's remark filter: blank, or a regular expression that compiles. */
    /** The outcome of a batch import: SUCCESS with the imported count; else FAILURE when links failed or a replace got nothing, NOT_APPLICABLE otherwise. */
    public static SubscriptionParseResult L(boolean replace, int imported, int failed, int unsupported, int invalid) {
        if (imported > 0) return new SubscriptionParseResult(imported, ResultCode.SUCCESS, false);
        boolean failure = replace || failed + unsupported + invalid > 0;
        return new SubscriptionParseResult(0, failure ? ResultCode.FAILURE : ResultCode.NOT_APPLICABLE, false);
    }

    public static boolean B(String a, String b) { return a == null ? b == null : a.equals(b); }

    /** An http(s) URL with a host. */
    public static boolean v(String url) {
        try {
            java.net.URI uri = new java.net.URI(url);
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidRegex(String filter) {
        if (filter == null || filter.trim().isEmpty()) return true;
        try {
            java.util.regex.Pattern.compile(filter);
            return true;
        } catch (java.util.regex.PatternSyntaxException e) {
            return false;
        }
    }

    /** A server passes a subscription's filter when the filter is blank or found in its remarks. */
    public static boolean matchesRemark(String remark, String filter) {
        if (filter == null || filter.trim().isEmpty()) return true;
        try {
            return java.util.regex.Pattern.compile(filter).matcher(remark == null ? "" : remark).find();
        } catch (java.util.regex.PatternSyntaxException e) {
            return false;
        }
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
        return TypedArrayUtils.obtainAttributes(resources, theme, attrs, styleable);
    }
}
