package unnamed;

import kotlin.text.Regex;

/** Tells IP literals from host names in routing rules. */
public final class IpAddressUtil {
    /** Digits and dots only: an IPv4 literal, valid or not. */
    public static final Regex pattern = new Regex("[0-9.]+");

    /** Whether the text is written as an IP literal (IPv4 digits and dots, or IPv6 with ':'). */
    public static boolean looksLikeIp(String text) {
        return pattern.matches(text) || text.indexOf(':') >= 0;
    }

    public static boolean isValidIp(String text) {
        return Base64Util.isIpAddress(text);
    }
}
