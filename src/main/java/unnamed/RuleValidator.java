/*
 * Checks routing rule contents: the port list and IP entries of a RulesetItem, and whether a
 * RulesBean carries any matching condition at all. findInvalidRuleField checks ports through
 * isValidPortList, isValidPort and parseUint32, then IP entries through isValidIp. isValidIp
 * either accepts an "ext:"/"ext-ip:" file reference or parses a literal into 16 bytes with
 * parseIpv4 and an inline IPv6 parser, then bounds the CIDR prefix by address family. trim is
 * shared by the port and IP paths. All methods are static and share no state, so they can be
 * called in any order.
 */
package unnamed;

import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.V2rayConfig;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Declared abstract and holds only static methods and no fields.
 */
public abstract class RuleValidator {
    public static String findInvalidRuleField(RulesetItem rule) {
        if (!isValidPortList(rule.getPort())) return "port";
        List<String> ipList = rule.getIp();
        // A null ip list is replaced by kotlin.collections.CollectionsKt.emptyList(), so iteration never runs on null.
        Iterable it = (Iterable) (ipList != null ? ipList : kotlin.collections.CollectionsKt.emptyList());
        boolean isCollection = (it instanceof Collection<?>);
        // An empty collection skips the loop and leaves the ip field valid; iteration stops at the
        // first bad entry.
        if (!isCollection || !((Collection) it).isEmpty()) {
            Iterator<String> iterator = it.iterator();
            while (iterator.hasNext()) {
                if (!(isValidIp(iterator.next()))) return "ip";
            }
        }
        return null;
    }

    /**
     * Removes leading and trailing whitespace by scanning inward from both ends. For example, "
     * ab " ends with startIndex 2 and endIndex 3 and gives "ab". An all-whitespace string moves
     * startIndex past endIndex and gives "".
     */
    public static String trim(String text) {
        int startIndex = 0;
        int endIndex = text.length() - 1;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            char c = text.charAt(startFound ? endIndex : startIndex);
            boolean match;
            if (c == ' ' || c == '\u0085' || c == '\u00a0' || c == '\u1680' || c == '\u202f' || c == '\u205f' || c == '\u3000' || c == '\u2028' || c == '\u2029') {
                match = true;
            } else {
                int i = (int) c;
                switch (i) {
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        match = true;
                        break;
                    default:
                        // The range 8192 to 8202 covers U+2000 through U+200A. U+200B is excluded
                        // because the upper bound is exclusive.
                        if ((8192 <= i) && (i < 8203)) {
                            match = true;
                        } else {
                            match = false;
                        }
                }
            }

            // Phase one advances startIndex until a non-space is found. Phase two then reads from
            // endIndex and moves it back until a non-space, so the loop condition also ends on
            // strings that are entirely whitespace.
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    startIndex += 1;
                }
            } else {
                if (!match) {
                    break;
                }
                endIndex -= 1;
            }
        }
        return text.subSequence(startIndex, endIndex + 1).toString();
    }

    /**
     * Returns true as soon as any condition field is set. Collections and ruleTag count only when
     * non-empty. port, sourcePort and network count whenever non-null, so an empty string there
     * still makes this return true.
     */
    public static boolean hasConditions(V2rayConfig.RoutingBean.RulesBean rule) {
        Collection<String> collection = rule.getDomain();
        if (collection == null || collection.isEmpty()) {
            Collection<String> collection2 = rule.getIp();
            if (collection2 == null || collection2.isEmpty()) {
                if (rule.getPort() == null && rule.getSourcePort() == null && rule.getNetwork() == null) {
                    Collection<String> collection3 = (Collection<String>) rule.getProtocol();
                    if (collection3 == null || collection3.isEmpty()) {
                        java.util.Map collection4 = rule.getAttrs();
                        if (collection4 == null || collection4.isEmpty()) {
                            Collection<String> collection5 = (Collection<String>) rule.getUser();
                            if (collection5 == null || collection5.isEmpty()) {
                                Collection<String> collection6 = (Collection<String>) rule.getInboundTag();
                                if (collection6 == null || collection6.isEmpty()) {
                                    String collection7 = rule.getOutboundTag();
                                    if (collection7 == null || collection7.isEmpty()) {
                                        String string = rule.getRuleTag();
                                        if (string == null || string.length() == 0) {
                                            return false;
                                        }
                                        else {
                                            return true;
                                        }
                                    }
                                    else {
                                        return true;
                                    }
                                }
                                else {
                                    return true;
                                }
                            }
                            else {
                                return true;
                            }
                        }
                        else {
                            return true;
                        }
                    }
                    else {
                        return true;
                    }
                }
                else {
                    return true;
                }
            }
            else {
                return true;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Upper bounds are exclusive and sit one past the range: ':' follows '9', '{' follows 'z' and
     * '[' follows 'Z'. Only ASCII letters and digits pass.
     */
    public static boolean isAsciiAlphanumeric(char ch) {
        if (('0' <= ch) && (ch < ':')) {
            return true;
        } else if (('a' <= ch) && (ch < '{')) {
            return true;
        } else {
            return ('A' <= ch) && (ch < '[');
        }
    }

    public static boolean isValidPort(String s) {
        Long v = parseUint32(s);
        // Accepts 0 through 65535. parseUint32 has already rejected empty input, non-digits and
        // values above 4294967295.
        return v != null && ((long) v <= 65535L);
    }

    public static boolean isValidIp(String ip) {
        String checkIp = kotlin.text.StringsKt.trimStart(ip, '!');
        // When this check passes, the first six characters (the length of "geoip:") are replaced
        // by "ext:geoip.dat:". That sends, for example, "geoip:cn" down the file-reference branch
        // below.
        if (kotlin.text.StringsKt.startsWith(checkIp, "geoip:", false)) {
            checkIp = "ext:geoip.dat:" + checkIp.substring(6);
        }
        // Candidates are tried in order and the first that jd4.I accepts is kept. With no match,
        // prefix stays null and the text is parsed as an address literal.
        Iterable prefixes = (Iterable) kotlin.collections.CollectionsKt.listOf(new String[]{"ext:", "ext-ip:"});
        Object startsWith = null;
        Iterator it = prefixes.iterator();
        while (it.hasNext()) {
            String candidate = (String) it.next();
            if (!(kotlin.text.StringsKt.startsWith(checkIp, candidate, false))) continue;
            startsWith = candidate;
            break;
        }
        String prefix = (String) startsWith;
        if (prefix == null) {
            // A negative slashIndex means there is no prefix part, which leaves prefix2 empty;
            // otherwise the text splits at the slash into address and prefix length.
            final int slashIndex = kotlin.text.StringsKt.indexOf((CharSequence) checkIp, '/', 0, false);
            String address = slashIndex < 0 ? checkIp : checkIp.substring(0, slashIndex);
            String prefix2 = slashIndex < 0 ? "" : checkIp.substring(slashIndex + 1);
            if (address.length() >= 2) {
                if (address.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                // Strips a bracketed form such as "[::1]" to "::1" when the first character is '['
                // and cd4.Y yields ']'.
                if (address.charAt(0) == '[') {
                    if (kotlin.text.StringsKt.last(address) == ']') {
                        address = address.substring(1, address.length() - 1);
                    }
                }
            }
            if (address.length() > 0) {
                if (address.length() == 0) {
                    throw new NoSuchElementException("Char sequence is empty.");
                }
                // trim runs only when the first character or the cd4.Y result is not an ASCII
                // letter or digit.
                if (!isAsciiAlphanumeric(address.charAt(0)) || !isAsciiAlphanumeric(kotlin.text.StringsKt.last(address))) {
                    address = trim(address);
                }
            }

            // Parse the address into 16 bytes; IPv4 addresses are stored IPv4-mapped (::ffff:a.b.c.d)
            byte[] addressBytes = null;
            final int addressLength = address.length();
            // Scans for the first '%', '.' or ':'. A '.' first selects IPv4 parsing and a ':'
            // first selects IPv6. For text with none of them, such as "example", addressBytes
            // stays null and the method returns false.
            for (int k = 0; k < addressLength; ++k) {
                char ch = address.charAt(k);
                if (ch == '%') {
                    // zone ids are not accepted
                    break;
                }
                if (ch == '.') {
                    byte[] ipv4 = parseIpv4(address);
                    if (ipv4 != null) {
                        byte[] p = new byte[16];
                        p[10] = (byte) 255;
                        p[11] = (byte) 255;
                        kotlin.collections.ArraysKt.copyInto(ipv4, p, 12, 0, ipv4.length);
                        addressBytes = p;
                    }
                    break;
                }
                if (ch == ':') {
                    // An address containing '%' anywhere is left unparsed, so addressBytes stays
                    // null.
                    if (kotlin.text.StringsKt.indexOf((CharSequence) address, '%', 0, false) < 0) {
                        ipv6:
                        {
                            byte[] p = new byte[16];
                            String rest = "";
                            int compressAt;
                            // A leading "::" marks compression at byte 0, and "::" on its own is
                            // the all-zero address.
                            if (address.length() >= 2 && address.charAt(0) == ':' && address.charAt(1) == ':') {
                                address = address.substring(2);
                                if (address.length() == 0) {
                                    addressBytes = p;
                                    break ipv6;
                                }
                                compressAt = 0;
                            } else {
                                compressAt = -1;
                            }
                            int written = 0;
                            while (true) {
                                if (written >= 16) {
                                    rest = address;
                                    break;
                                }
                                int digitCount = 0;
                                int groupValue = 0;
                                for (; digitCount < address.length(); ++digitCount) {
                                    char digitChar = address.charAt(digitCount);
                                    Integer digitValue = Character.digit(digitChar, 16);
                                    if (digitChar >= 0x80) digitValue = null;
                                    int value = digitValue == null ? -1 : digitValue;
                                    if (value < 0) break;
                                    groupValue = (groupValue << 4) + value;
                                    if (digitCount > 3 || groupValue > 0xffff) break ipv6;
                                }
                                if (digitCount == 0) break ipv6;
                                if (digitCount < address.length() && address.charAt(digitCount) == '.') {
                                    // trailing IPv4 part
                                    if (compressAt < 0 && written != 12) break ipv6;
                                    if (written + 4 > 16) break ipv6;
                                    byte[] ipv4 = parseIpv4(address);
                                    if (ipv4 == null) break ipv6;
                                    kotlin.collections.ArraysKt.copyInto(ipv4, p, written, 0, ipv4.length);
                                    written += 4;
                                    break;
                                }
                                p[written] = (byte) (groupValue >> 8);
                                p[written + 1] = (byte) groupValue;
                                written += 2;
                                String afterGroup = address.substring(digitCount);
                                if (afterGroup.length() == 0) {
                                    rest = afterGroup;
                                    break;
                                }
                                // Each group must be followed by ':' and more text, so a trailing
                                // single ':' rejects the address.
                                if (afterGroup.charAt(0) != ':' || afterGroup.length() == 1) break ipv6;
                                address = afterGroup.substring(1);
                                // A second colon marks "::", which may appear only once.
                                // compressAt records how many bytes came before it.
                                if (address.charAt(0) == ':') {
                                    if (compressAt >= 0) break ipv6;
                                    address = address.substring(1);
                                    compressAt = written;
                                    if (address.length() == 0) {
                                        rest = address;
                                        break;
                                    }
                                }
                            }
                            if (rest.length() > 0) break ipv6;
                            // Short addresses must contain "::" to be expanded. For "1:2::3",
                            // written is 6 and compressAt is 4, so the gap is 10: bytes 4..5 move
                            // to 14..15 and bytes 4..13 are zeroed. A full 16 bytes together with
                            // "::" is rejected.
                            if (written < 16) {
                                if (compressAt < 0) break ipv6;
                                // move the groups after "::" to the end and zero the gap
                                final int gap = 16 - written;
                                // Copies from the high end down so that no source byte is
                                // overwritten before it is moved.
                                for (int from = written - 1; from >= compressAt; --from) {
                                    p[from + gap] = p[from];
                                }
                                final int gapEnd = compressAt + gap;
                                for (int zeroAt = compressAt; zeroAt < gapEnd; ++zeroAt) {
                                    p[zeroAt] = (byte) 0;
                                }
                            } else if (compressAt >= 0) {
                                break ipv6;
                            }
                            addressBytes = p;
                        }
                    }
                    break;
                }
            }

            int protocol;
            if (addressBytes == null) {
                protocol = 0;
            } else {
                boolean leadingZeros = true;
                for (int k = 0; k < 10; ++k) {
                    if (addressBytes[k] != 0) {
                        leadingZeros = false;
                        break;
                    }
                }
                if (leadingZeros && addressBytes[10] == -1 && addressBytes[11] == -1) {
                    protocol = 4;
                } else {
                    protocol = 6;
                }
            }
            long maxPrefix;
            if (protocol == 4) {
                maxPrefix = 32L;
            } else if (protocol == 6) {
                maxPrefix = 128L;
            } else return false;

            boolean value;
            Long v;
            // A missing or empty prefix part is accepted; otherwise the value must not exceed the
            // family's maximum.
            if (prefix2.length() == 0) {
                value = true;
            } else {
                v = parseUint32(prefix2);
                value = v != null && ((long) v <= maxPrefix);
            }
            return value;
        } else {
            // The text after the prefix must have a non-empty part before its first ':' and
            // non-empty text after it once processed. For example, "ext:geoip.dat:cn" gives
            // colonIndex 9 and "cn", so it passes.
            String rest = checkIp.substring(prefix.length());
            int colonIndex = kotlin.text.StringsKt.indexOf((CharSequence) rest, ':', 0, false);
            if (colonIndex > 0 && kotlin.text.StringsKt.trimStart(rest.substring(colonIndex + 1), '!').length() > 0)
                return true;
            return false;
        }
    }

    /**
     * A null list is valid. Entries come from cd4.k0 over ',' and are trimmed, and the first
     * invalid entry returns false. For example, "80, 443,1000-2000" passes, while "080" and
     * "65536" fail.
     */
    public static boolean isValidPortList(String ports) {
        if (ports != null) {
            Iterable entries = (Iterable) kotlin.text.StringsKt.split(ports, new char[]{','}, false, 0);
            if (!(entries instanceof Collection) || !((Collection) entries).isEmpty()) {
                for (Object item : entries) {
                    String entry = trim((String) item);
                    boolean valid;
                    if (entry.length() == 0) {
                        valid = true;
                    } else if (kotlin.text.StringsKt.startsWith(entry, "env:", false)) {
                        valid = false;
                    } else if (kotlin.text.StringsKt.contains((CharSequence) entry, '-', false)) {
                        int dashIndex = kotlin.text.StringsKt.indexOf((CharSequence) entry, '-', 0, false);
                        // A range is split at dashIndex and each end must be a port from 0 to
                        // 65535.
                        valid = isValidPort(entry.substring(0, dashIndex)) && isValidPort(entry.substring(dashIndex + 1));
                    } else if (entry.equals("null")) {
                        valid = true;
                    } else {
                        boolean allDigits = true;
                        for (int k = 0; k < entry.length(); ++k) {
                            char c = entry.charAt(k);
                            if (!('0' <= c) || !(c < ':')) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (!allDigits) {
                            valid = false;
                        } else if (entry.length() > 1 && entry.charAt(0) == '0') {
                            valid = false;
                        } else {
                            valid = isValidPort(entry);
                        }
                    }

                    if (!valid) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static byte[] parseIpv4(String s) {
        List parts = kotlin.text.StringsKt.split(s, new char[]{'.'}, false, 0);
        if (parts.size() == 4) {
            byte[] bytes = new byte[4];
            int index = 0;
            for (Object item : parts) {
                int nextIndex = index + 1;
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String part = (String) item;
                if (part.length() == 0 || part.length() > 3) return null;
                for (int k = 0; k < part.length(); k++) {
                    char c = part.charAt(k);
                    if ('0' <= c && c < ':') {
                        continue;
                    }
                    return null;
                }
                if (part.length() > 1 && part.charAt(0) == '0') return null;
                // The three-digit limit keeps Integer.parseInt within range, so the value only
                // needs the 255 check.
                int value = Integer.parseInt(part);
                if (value > 255) return null;
                bytes[index] = (byte) value;
                index = nextIndex;
            }
            return bytes;
        } else return null;
    }

    /**
     * Returns null for empty input or any non-digit character. Otherwise it returns the value when
     * it is at most 4294967295.
     */
    public static Long parseUint32(String s) {
        if (s.length() != 0) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if ('0' <= c && c < ':') continue;
                return null;
            }
            String t = kotlin.text.StringsKt.trimStart(s, '0');
            // The ten-character limit keeps Long.parseLong from overflowing. "9999999999" parses
            // and is then rejected by the bound, while "4294967295" is returned.
            if (t.length() > 10) return null;
            long value;
            // An empty t, where nothing remains, is treated as zero.
            if (t.length() == 0) value = 0L;
            else value = Long.parseLong(t);
            Long result = value;
            if ((long) result <= 4294967295L) return result;
            return null;
        } else return null;
    }
}
