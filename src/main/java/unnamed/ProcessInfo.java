/*
 * Static helpers that parse and classify process data: paths under app data directories, socket
 * tables packed as longs, memory readings, a "Max open files" limits text and textual IP
 * addresses. Addresses throughout are a Pair2 of two longs holding the high and low 64 bits of an
 * IPv6 address. IPv4 is stored in the IPv4-mapped form that extractIpv4 recognizes. parseAddresses
 * produces that form, and summarizeConnections compares socket addresses against it. Malformed
 * addresses and limits come back as null or -1 rather than as exceptions.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ProcessInfo {
    /**
     * extractDeletedPath checks these in list order and uses only the first prefix the path starts
     * with.
     */
    public static final List APP_DATA_PREFIXES = ArrayIterable.asList(new String[]{"/data/user/", "/data/data/", "/data/user_de/", "/data_mirror/", "/mnt/expand/", "/storage/emulated/"});
    public static final List SYSTEM_PREFIXES = ArrayIterable.asList(new String[]{"/data/app/", "/data/dalvik-cache/", "/data/resource-cache/", "/system/", "/system_ext/", "/product/", "/vendor/", "", "/apex/"});

    /** For a path under an app data prefix, returns what follows "/{apk}/", without a trailing " (deleted)"; otherwise null. */
    public static String extractDeletedPath(String name, String apk) {
        // Once a prefix matches, only the first "/apk/" occurrence matters; if it is absent, null
        // is returned without trying further prefixes. For example, "/data/data/app.one/files/log
        // (deleted)" with apk "app.one" gives "files/log".
        Iterable receiver = APP_DATA_PREFIXES;
        if (!(receiver instanceof Collection) || !((Collection) receiver).isEmpty()) {
            for (Iterator it = receiver.iterator(); it.hasNext(); ) {
                Object element = it.next();
                String prefix = (String) element;
                if (NumberParser.startsWith(name, prefix, false)) {
                    String needle = Tasks.concat("/", apk, "/");
                    int index = StringUtils.indexOf(name, needle, 0, false, 6);
                    if (index < 0) return null;
                    String path = name.substring(index + needle.length());
                    path = StringUtils.removeSuffix(path, " (deleted)");
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Summarizes socket records of eight longs each: family at 0, port at 2, address at 3..4,
     * peer address at 5..6 and flags at 7.
     */
    public static SocketStats summarizeConnections(long[] sockets, Set tunAddresses) {
        // The count is floored, so trailing longs that do not fill an eight-long record are
        // ignored.
        int socketCount = sockets.length / 8;
        HashMap hits = new HashMap();
        HashMap portsByHost = new HashMap();
        int loopback = 0;
        int multicast = 0;
        int other = 0;
        int malformedPktFlowCount = 0;
        int malformedOtherCount = 0;
        int tunPeerCount = 0;
        int validPktFlowCount = 0;
        int pktFlowWithCreds = 0;
        int pktFlowWithVnet = 0;
        int i = 0;
        while (i < socketCount) {
            int base = i * 8;
            long domain = sockets[base];
            long srcHi = sockets[base + 3];
            long srcLo = sockets[base + 4];
            boolean matches = false;
            // Tunnel peer counting uses the peer address and runs for every IPv4 or IPv6 record,
            // independently of the bucket classification below. A record can therefore count both
            // as a tunnel peer and in an address bucket.
            if ((domain == 2 || domain == 10) && tunAddresses != null) {
                long dstHi = sockets[base + 5];
                long dstLo = sockets[base + 6];
                if (tunAddresses.contains(new Pair2(dstHi, dstLo))) {
                    ++tunPeerCount;
                    long flags = sockets[base + 7];
                    // A negative flags value marks the record as invalid; only non-negative flags
                    // count toward validPktFlowCount and the two flag-bit tallies.
                    if (flags >= 0) {
                        ++validPktFlowCount;
                        if ((flags & 0x20000L) != 0) {
                            ++pktFlowWithCreds;
                        }
                        if ((flags & 0x10000L) != 0) {
                            ++pktFlowWithVnet;
                        }
                    }
                }
            }
            // Each record lands in exactly one bucket, tested in this order: negative domain,
            // domain other than 2 or 10, negative port, loopback source, the range checked next,
            // and otherwise the per-source tally.
            if (domain < 0) {
                ++malformedPktFlowCount;
            } else if (domain != 2 && domain != 10) {
                other += 1;
            } else if (sockets[base + 2] < 0) {
                ++malformedOtherCount;
            } else {
                // extractIpv4 returns -1 for non-mapped addresses, so a negative result switches
                // the test to the IPv6 form.
                long host = extractIpv4(srcHi, srcLo);
                if (host < 0) {
                    matches = (srcHi == 0L && srcLo == 1L); /* ::1 */
                } else {
                    matches = (host >>> 24 == 127); /* 127.0.0.0/8 */
                }
                if (matches) {
                    ++loopback;
                } else {
                    host = extractIpv4(srcHi, srcLo);
                    if (host < 0) {
                        // For addresses that are not IPv4-mapped, the top 18 bits of the high half
                        // are compared with a fixed value.
                        matches = ((srcHi >>> 46) == 258048L);
                    } else {
                        matches = (host >>> 17 == 25353L); /* 198.18.0.0/15 */
                    }
                    if (matches) {
                        ++multicast;
                    } else {
                        // Counts records per source address and, within each source, per port
                        // value at offset 2; these maps feed the top-host and most-common-port
                        // results.
                        Pair2 localHost = new Pair2(srcHi, srcLo);
                        Integer countOfHost = (Integer) hits.get(localHost);
                        if (countOfHost == null) countOfHost = 0;
                        hits.put(localHost, countOfHost + 1);
                        Object portsByThisHost = portsByHost.get(localHost);
                        if (portsByThisHost == null) {
                            portsByThisHost = new HashMap();
                            portsByHost.put(localHost, portsByThisHost);
                        }
                        HashMap portCounts = (HashMap) portsByThisHost;
                        Long remotePort = sockets[base + 2];
                        Integer count = (Integer) portCounts.get(sockets[base + 2]);
                        if (count == null) count = 0;
                        portCounts.put(remotePort, count + 1);
                    }
                }
            }
            i += 1;
        }

        // Picks the source with the largest count. The strict comparison keeps the earlier entry
        // on ties, so among equal counts the winner follows HashMap iteration order.
        Iterator hostIterator = hits.entrySet().iterator();
        Map.Entry top = null;
        if (hostIterator.hasNext()) {
            top = (Map.Entry) hostIterator.next();
            Integer topCount = (Integer) top.getValue();
            while (hostIterator.hasNext()) {
                Map.Entry candidate = (Map.Entry) hostIterator.next();
                Integer candidateCount = (Integer) candidate.getValue();
                if (topCount.compareTo(candidateCount) < 0) {
                    top = candidate;
                    topCount = candidateCount;
                }
            }
        }
        Pair2 topHost;
        if (top != null) {
            topHost = (Pair2) top.getKey();
        } else {
            topHost = null;
        }
        int topHostCount = 0;
        if (topHost != null) {
            Integer hostCount = (Integer) hits.get(topHost);
            if (hostCount != null) topHostCount = hostCount;
        }
        boolean hasValidPktFlows = tunAddresses != null && validPktFlowCount > 0;
        int portalHosts = 0;
        // Sums all per-source counts, so otherHosts is the number of tallied records whose source
        // is not the top one. For example, counts 5, 2 and 1 give topHostCount 5 and otherHosts 3.
        Iterator source = ((Iterable) hits.values()).iterator();
        while (source.hasNext()) {
            portalHosts += ((Number) source.next()).intValue();
        }
        int otherHosts = portalHosts - topHostCount;

        // The tunnel fields are null when no tunnel set was given. The valid, creds and vnet
        // fields are also null when no record had valid flags, which separates "not measured" from
        // zero.
        Integer tunPeerCountValue = null;
        if (tunAddresses != null) tunPeerCountValue = tunPeerCount;
        Integer validPktFlowCountValue = null;
        if (hasValidPktFlows) validPktFlowCountValue = validPktFlowCount;
        Integer pktFlowWithCredsValue = null;
        if (hasValidPktFlows) pktFlowWithCredsValue = pktFlowWithCreds;
        Integer pktFlowWithVnetValue = null;
        if (hasValidPktFlows) pktFlowWithVnetValue = pktFlowWithVnet;
        // Stays null when there is no top host. It stays empty when the top host is itself a
        // tunnel address or matches none of the rules below.
        String topHostIsTunOrPriv = null;
        if (topHost != null) {
            long hi = ((Number) topHost.first).longValue();
            long lo = ((Number) topHost.second).longValue();
            topHostIsTunOrPriv = "";
            if (tunAddresses == null || tunAddresses.contains(new Pair2(hi, lo)) == false) {
                long host = extractIpv4(hi, lo);
                if (host >= 0) {
                    boolean sameSubnet = false;
                    if (tunAddresses != null) {
                        for (Object addr : tunAddresses) {
                            Pair2 addrPair = (Pair2) addr;
                            long tunHi = ((Number) addrPair.first).longValue();
                            long tunLo = ((Number) addrPair.second).longValue();
                            long tun = extractIpv4(tunHi, tunLo);
                            if (tun >= 0 && (tun >>> 8) == (host >>> 8)) {
                                sameSubnet = true;
                                break;
                            }
                        }
                    }
                    if (sameSubnet) {
                        topHostIsTunOrPriv = "tunnet";
                    } else {
                        long octet0 = host >>> 24;
                        long octet1 = (host >>> 16) & 0xff;
                        if (
                            octet0 == 10 || (octet0 == 172 && 16 <= octet1 && octet1 < 32) || (octet0 == 192 && octet1 == 168)
                            || (octet0 == 100 && 64 <= octet1 && octet1 < 128)
                            || (octet0 == 169 && octet1 == 254)
                        ) {
                            topHostIsTunOrPriv = "priv";
                        }
                    }
                } else {
                    // hi >>> 48 keeps the first 16-bit group of the IPv6 address, which the masks
                    // below test.
                    long prefix = hi >>> 48;
                    /* fc00::/7 or fe80::/10 */
                    if ((prefix & 0xfe00L) == 64512L || (prefix & 0xffc0L) == 65152L) {
                        topHostIsTunOrPriv = "priv";
                    }
                }
            }
        }
        Long topHostMostCommonPort = null;
        if (topHost != null) {
            HashMap portCounts = (HashMap) portsByHost.get(topHost);
            if (portCounts != null) {
                // Most common port for the top host; ties again keep the first entry seen, and the
                // result stays null with no top host or no port map.
                Iterator portIterator = portCounts.entrySet().iterator();
                Map.Entry top2 = null;
                if (portIterator.hasNext()) {
                    top2 = (Map.Entry) portIterator.next();
                    int topPortCount = ((Number) top2.getValue()).intValue();
                    while (portIterator.hasNext()) {
                        Map.Entry candidate = (Map.Entry) portIterator.next();
                        int candidateCount = ((Number) candidate.getValue()).intValue();
                        if (topPortCount < candidateCount) {
                            top2 = candidate;
                            topPortCount = candidateCount;
                        }
                    }
                }
                if (top2 != null) topHostMostCommonPort = (Long) top2.getKey();
            }
        }
        return new SocketStats(socketCount, loopback, multicast, topHostCount, otherHosts, malformedOtherCount, other, malformedPktFlowCount, tunPeerCountValue, validPktFlowCountValue, pktFlowWithCredsValue, pktFlowWithVnetValue, topHostIsTunOrPriv, topHostMostCommonPort);
    }
    public static boolean shouldReport(GuardLevel reportLevel, boolean result) {
        // A true result is always reported; a false one only at REPORT or GUARD.
        return result || reportLevel == GuardLevel.REPORT || reportLevel == GuardLevel.GUARD;
    }
    /** True when the current value is at least half of the total and grew since the previous one by at least a quarter of the total and by at least 8192. */
    public static boolean isSpikeDetected(long currentPss, long previousPss, long totalPss) {
        // Negative readings or a non-positive total give false. For example, with total 100000,
        // previous 30000 and current 60000: 6,000,000 ≥ 5,000,000, 3,000,000 ≥ 2,500,000 and 30000
        // ≥ 8192, so the result is true. With previous 55000, the growth of 5000 fails.
        return currentPss >= 0 &&
            previousPss >= 0 &&
            totalPss > 0 && (currentPss * 100) >= (totalPss * 50) && ((currentPss - previousPss) * 100 >= totalPss * 25) && (currentPss - previousPss) >= 8192;
    }
    /** Returns the IPv4 address of an IPv4-mapped IPv6 address, or -1 for any other address. */
    public static long extractIpv4(long hi, long lo) {
        // For example, hi 0 and lo 0x0000FFFF0A000001 give 0x0A000001. A non-zero hi gives -1, so
        // the result is either -1 or a value in 0..0xFFFFFFFF.
        return (hi == 0L) && (lo >>> 32) == 0xFF_FF ? (lo & 0xFF_FF_FF_FFL) : -1;
    }
    /** Parses groups of one to four hex digits; returns null if any group is invalid. */
    public static List parseHexGroups(String s) {
        // An empty string yields an empty list, not null, so the empty side of "::" in input like
        // "::1" still parses.
        if (s.length() == 0) return EmptyList.INSTANCE;
        List groups = StringUtils.splitByChars(s, new char[]{}, 0, 6);
        if (!(groups instanceof Collection) || !((Collection) groups).isEmpty()) {
            for (Iterator it = groups.iterator(); it.hasNext();) {
                String part = (String) it.next();
                // Groups are limited to four hex digits so each value fits in 16 bits. All groups
                // are validated before any parsing, so Long.parseLong only sees valid groups; for
                // example, "fe80" parses to 65152.
                boolean valid = 1 <= part.length() && part.length() < 5;
                if (valid) {
                    int charIndex = 0;
                    while (charIndex < part.length()) {
                        char codePoint = part.charAt(charIndex);
                        if ('0' <= codePoint && codePoint < ':' || 'a' <= codePoint && codePoint < 'g' || 'A' <= codePoint && codePoint < 'G') {
                            /* char is hex char */
                        } else {
                            valid = false;
                            break;
                        }
                        charIndex++;
                    }
                }
                if (valid == false) {
                    return null;
                }
            }
        }
        Collection parsedIps = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (Iterator it = groups.iterator(); it.hasNext();) {
            String hex = (String) it.next();
            kotlin.text.CharsKt.checkRadix(16);
            parsedIps.add(Long.valueOf(Long.parseLong(hex, 16)));
        }
        return (List) parsedIps;
    }
    /** Returns the soft and hard "Max open files" limits, -1 where a value is missing. */
    public static Pair2 parseMaxOpenFiles(String line) {
        long hardLimit = -1L;
        Long missing = -1L;
        LineIterator receiver = new LineIterator(line);
        String found;
        // Scans lines until the first one starting with "Max open files"; if none does, both
        // limits are -1.
        do {
            if (receiver.hasNext() == false) {
                found = null;
                break;
            }
            found = (String) receiver.next();
        } while (!NumberParser.startsWith(found, "Max open files", false));
        if (found == null) {
            return new Pair2(missing, missing);
        }
        // The text after the label is trimmed and split into columns: the first is the soft limit
        // and the second the hard limit, each -1 when absent or not a number. For example, columns
        // 1024 and 4096 give (1024, 4096), and a column reading unlimited gives -1.
        String values = StringUtils.trim(StringUtils.substringAfter(found, "Max open files")).toString();
        List columns = new Base64Codec("").split(0, values);
        String first = (String) ListUtil.getOrNull(columns, 0);
        Long parsed;
        long softLimit;
        if (first != null && (parsed = NumberParser.toLongOrNull(first)) != null) {
            softLimit = parsed;
        } else {
            softLimit = -1L;
        }
        String second = (String) ListUtil.getOrNull(columns, 1);
        if (second != null) {
            Long parsedHard = NumberParser.toLongOrNull(second);
            if (parsedHard != null) {
                hardLimit = parsedHard;
            }
        }
        return new Pair2(softLimit, hardLimit);
    }
    public static ArrayList topEntries(int n, Map map) {
        Iterable iterable = (Iterable) map.entrySet();
        // Entries with zero or negative values are dropped, the rest are sorted by value
        // descending, and the first n are kept. For example, {a=3, b=0, c=5} with n 2 gives
        // [(c,5), (a,3)]. Values must be Numbers that are also Comparable.
        ArrayList positive = new ArrayList();
        for (Iterator element = iterable.iterator(); element.hasNext();) {
            Object entry = element.next();
            if (((Number) ((Map.Entry) entry).getValue()).longValue() > 0L) positive.add(entry);
        }
        kotlin.jvm.functions.Function1 selector = entry -> (Comparable) ((Map.Entry) entry).getValue();
        Iterable limited = (Iterable) ListUtil.take((Iterable) ListUtil.sortedWith(positive, kotlin.comparisons.ComparisonsKt.reversed(kotlin.comparisons.ComparisonsKt.compareBy(selector))), n);
        ArrayList pairs = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(limited, 10));
        for (Iterator it = limited.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            pairs.add(new Pair2(key, value));
        }
        return pairs;
    }
    public static Set parseAddresses(String... addressLines) {
        ArrayList result = new ArrayList();
        for (String line : addressLines) {
            long v6hi = 0L;
            Long zero = 0L;
            line.getClass();
            Pair2 parsed = null;
            // Text without a colon is treated as IPv4: exactly four parts of one to three decimal
            // digits, each at most 255, packed most significant first.
            if (StringUtils.contains(line, ':') == false) {
                Long ipv4 = null;
                List parts = StringUtils.splitByChars(line, new char[]{}, 0, 6);
                if (parts.size() == 4) {
                    boolean ok = true;
                    for (Iterator it = parts.iterator(); it.hasNext(); ) {
                        String part = (String) it.next();
                        ok = false;
                        if (1 <= part.length() && part.length() < 4) {
                            ok = true;
                            int charIndex = 0;
                            while (charIndex < part.length()) {
                                char codePoint = part.charAt(charIndex);
                                if ('0' > codePoint || codePoint >= ':') {
                                    ok = false;
                                    break;
                                }
                                charIndex++;
                            }
                            if (ok) {
                                int x = Integer.parseInt(part);
                                if (x <= 255) {
                                    // For example, parts 10, 0, 0, 1 accumulate to 0x0A000001,
                                    // which is stored as lo 0x0000FFFF0A000001 with hi 0, the
                                    // mapped form.
                                    v6hi = v6hi << 8 | x;
                                } else {
                                    ok = false;
                                }
                            }
                        }
                        if (ok == false) {
                            break;
                        }
                    }
                    if (ok) ipv4 = v6hi;
                }
                if (ipv4 != null) parsed = new Pair2(zero, ipv4 | 0xFFFF00000000L);
            } else {
                // At most one "::" is allowed. Without it, exactly eight groups are required; with
                // it, at least one zero group is inserted between head and tail. For example,
                // "::1" has an empty head, tail [1] and seven zeros, giving hi 0 and lo 1.
                List cuts = StringUtils.splitByStrings(line, new String[]{"::"}, 6);
                if (cuts.size() <= 2) {
                    List head = parseHexGroups((String) cuts.get(0));
                    if (head != null) {
                        List tail = EmptyList.INSTANCE;
                        if (cuts.size() == 2) {
                            tail = parseHexGroups((String) cuts.get(1));
                        }
                        if (tail != null) {
                            int expectedHeadLength = 8 - head.size() - tail.size();
                            boolean hasTail = (cuts.size() == 2);
                            if (hasTail == false || expectedHeadLength >= 1) {
                                if (hasTail || expectedHeadLength == 0) {
                                    ArrayList padding = new ArrayList(expectedHeadLength);
                                    for (int count = 0; count < expectedHeadLength; count++) padding.add(zero);
                                    List groups = ListUtil.plus(ListUtil.plus((Collection) head, padding), (Iterable) tail);
                                    long v6lo = 0L;
                                    // Groups 0–3 fill hi and groups 4–7 fill lo, 16 bits each;
                                    // v6hi is declared per line, so nothing carries over from
                                    // earlier input.
                                    for (int i = 0; i < 4; i++) {
                                        v6hi = (v6hi << 16) | ((Number) groups.get(i)).longValue();
                                        v6lo = (v6lo << 16) | ((Number) groups.get(4 + i)).longValue();
                                    }
                                    parsed = new Pair2(v6hi, v6lo);
                                }
                            }
                        }
                    }
                }
            }
            // Unparseable lines are skipped, duplicates collapse in the set, and an empty set is
            // returned as null.
            if (parsed != null) {
                result.add(parsed);
            }
        }
        Set r = ListUtil.toSet(result);
        return !r.isEmpty() ? r : null;
    }
}
