package unnamed;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Base64, URL-coding and address helpers for share links. */
public final class Base64Util {
    public static final Base64Codec codec = Base64Codec.DEFAULT;

    private Base64Util() { }

    /** Decodes standard or URL-safe Base64, padded or not; "" when the text is not Base64. */
    public static String decode(String text) {
        if (text == null || text.isEmpty()) return "";
        String t = text.trim();
        for (int flags : new int[]{Base64.NO_WRAP, Base64.NO_WRAP | Base64.URL_SAFE}) {
            try {
                return new String(Base64.decode(t, flags), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return "";
    }

    /** Standard Base64 on one line, without the trailing '=' when removePadding. */
    public static String encode(String text, boolean removePadding) {
        String out = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        if (removePadding) while (out.endsWith("=")) out = out.substring(0, out.length() - 1);
        return out;
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String decodeUrl(String text) { return urlDecode(text); }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return text;
        }
    }

    /** Escapes the characters java.net.URI refuses in share links. */
    public static String sanitizeUrl(String url) { return url.replace(" ", "%20").replace("|", "%7C"); }

    public static String normalizeUrl(String url) { return sanitizeUrl(url); }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String value) {
        return value != null && android.webkit.URLUtil.isNetworkUrl(value) && android.net.Uri.parse(value).getHost() != null;
    }

    /** A subscription URL must be https unless the subscription allows insecure ones. */
    public static boolean isValidSubUrl(String value) {
        return isValidUrl(value) && android.webkit.URLUtil.isHttpsUrl(value);
    }

    /** Brackets a bare IPv6 address for use in a URI. */
    public static String formatHost(String host) {
        return host.contains(":") && !host.startsWith("[") ? "[" + host + "]" : host;
    }

    public static boolean isIpAddress(String value) {
        if (value == null || value.isEmpty()) return false;
        String v = StringUtils.removeSurrounding(value, "[", "]");
        if (v.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")) return true;
        return v.contains(":") && v.matches("[0-9a-fA-F:.%A-Za-z]+") && v.matches("^[0-9a-fA-F:]*:[0-9a-fA-F:.]*(%.+)?$");
    }

    public static final Base64Codec CODEC = codec;

    /** A host name made of dot-separated labels of letters, digits and '-'. */
    public static boolean isDomainName(String value) {
        return value != null && !isIpAddress(value) && value.matches("(?i)^([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z0-9-]{1,63}\\.?$");
    }

    public static String getClipboardText(android.content.Context context) {
        android.content.ClipData clip = ((android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(context));
    }

    public static void openUri(android.content.Context context, String uri) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)));
    }
}
