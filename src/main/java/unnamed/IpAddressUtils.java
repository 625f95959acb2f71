/*
 * Validates and classifies IP address text, and uses that to pre-resolve proxy server hostnames in
 * a V2Ray-style JSON config. parseIpv4 and isIpv6Address are the base checks, and isIpAddress,
 * isPrivateIp, isPublicIp and resolveHosts build on them. addHostsToDns reads the config's
 * outbounds and takes each server address from them. It resolves hostnames through the caller's
 * resolver, then filters and orders the results with resolveHosts, and writes a dns.hosts table
 * plus sockopt defaults. ipToLong supports the prefix comparison in isPrivateIp, and
 * pickBestAddress picks one value from a list of status-tagged pairs.
 */
package unnamed;

import com.belvetec.ang.dto.V2rayConfig;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public abstract class IpAddressUtils {
    /**
     * Shared converter used by addHostsToDns to turn the happyEyeballs bean into a JSON tree
     * before it is attached to sockopt.
     */
    public static final Gson gson = new Gson();
    /**
     * Lowercased addresses that isPublicIp rejects outright, checked after the text is lowercased
     * with Locale.ROOT.
     */
    public static final Set<String> ignoredAddresses = kotlin.collections.ArraysKt.toSet(new String[]{"::", "::1", "", ""});

    /**
     * Returns the four component values in order, or null when the text is not exactly four valid
     * parts; an empty list is never returned.
     */
    public static ArrayList<Integer> parseIpv4(String str) {
        List parts = kotlin.text.StringsKt.split(str, new char[]{}, false, 0);
        // Exactly four parts are required, so three or five parts return null before any digit is
        // inspected.
        if (parts.size() != 4) {
            return null;
        }
        Iterable iterable = (Iterable) parts;
        ArrayList<Integer> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            // Capping length at three characters keeps Integer.parseInt below overflow: the
            // largest accepted text is 999, which the range check then rejects.
            if (part.length() == 0 || part.length() > 3) {
                return null;
            }
            int i = 0;
            while (i < part.length()) {
                char charAt = part.charAt(i);
                // ':' is the character right after '9', so this range admits only the ASCII
                // digits; signs, spaces and non-ASCII digits return null.
                if ('0' <= charAt && charAt < ':') {
                    i++;
                } else {
                    return null;
                }
            }
            // no leading zeros
            if (part.length() > 1 && part.charAt(0) == '0') {
                return null;
            }
            int parsed = Integer.parseInt(part);
            Integer valueOf = Integer.valueOf(parsed);
            // Values up to 999 get here; anything above 255 (for example "256") turns into null
            // and fails the whole parse.
            if (parsed > 255) {
                valueOf = null;
            }
            if (valueOf == null) {
                return null;
            }
            arrayList.add(valueOf);
        }
        return arrayList;
    }

    /**
     * IPv4 input is tested against a network/prefix pair by masking both sides. Other input must
     * pass isIpv6Address and then a test on its leading hexadecimal pieces. Anything else returns
     * false.
     */
    public static boolean isPrivateIp(String str) {
        ArrayList<Integer> ipv4 = parseIpv4(str);
        if (ipv4 != null) {
            ArrayList<Integer> network = parseIpv4(kotlin.text.StringsKt.substringBefore("", '/', ""));
            if (network == null) {
                return false;
            }
            // The prefix is the text after '/', defaulting to "32" when there is none, and any
            // non-numeric prefix returns false.
            Integer prefix = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.substringAfter("", '/', "32"), 10);
            if (prefix == null) {
                return false;
            }
            int intValue = prefix.intValue();
            // Only prefixes 0 through 32 are valid; 33 or a negative value becomes null and
            // returns false.
            if (intValue < 0 || intValue >= 33) {
                prefix = null;
            }
            if (prefix == null) {
                return false;
            }
            int prefixLength = prefix.intValue();
            long mask;
            // A zero prefix yields mask 0, so every address matches. Otherwise the shift keeps the
            // top bits: prefix 24 gives 0xffffffff << 8, masked to 32 bits as 0xffffff00.
            if (prefixLength == 0) {
                mask = 0L;
            } else {
                mask = 0xffffffffL & (4294967295L << (32 - prefixLength));
            }
            // Both sides become 32-bit numbers via ipToLong, so with mask 0xffffff00 only the
            // first three components are compared.
            if ((ipToLong(ipv4) & mask) != (ipToLong(network) & mask)) {
                return false;
            }
            return true;
        } else if (!isIpv6Address(str)) {
            return false;
        } else {
            String lowerCase = str.toLowerCase(Locale.ROOT);
            // Only the text before "::" is split (the whole string when there is none), so the
            // pieces examined are the leading explicit ones.
            List groups = kotlin.text.StringsKt.split(kotlin.text.StringsKt.substringBefore(lowerCase, "::", lowerCase), new char[]{}, false, 0);
            String firstGroup = (String) kotlin.collections.CollectionsKt.getOrNull(groups, 0);
            if (firstGroup == null) {
                return false;
            }
            // The first piece must read in base 16 as exactly 64512; an unparsable or different
            // value returns false.
            Integer firstValue = kotlin.text.StringsKt.toIntOrNull(firstGroup, 16);
            if (firstValue == null || firstValue.intValue() != 64512) {
                return false;
            }
            int secondValue;
            // With two or more leading pieces the second is parsed in base 16. With one piece
            // followed by "::" the second group is zero. With one piece and no "::" there is
            // nothing to test, so it returns false.
            if (groups.size() >= 2) {
                Integer parsed = kotlin.text.StringsKt.toIntOrNull((String) groups.get(1), 16);
                if (parsed == null) {
                    return false;
                }
                secondValue = parsed.intValue();
            } else if (kotlin.text.StringsKt.contains(lowerCase, "::", false)) {
                secondValue = 0;
            } else {
                return false;
            }
            // The second value must be below 16384 for the address to count as private.
            if (secondValue >= 16384) {
                return false;
            }
            return true;
        }
    }

    /**
     * True when either the IPv4 parser accepts the text or the IPv6 structural check passes.
     */
    public static boolean isIpAddress(String str) {
        return parseIpv4(str) != null || isIpv6Address(str);
    }

    /**
     * Checks IPv6 syntax in two passes: allowed characters first, then group counting on the
     * sections around an optional "::".
     */
    public static boolean isIpv6Address(String str) {
        if (str.length() < 2) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Only hex digits in either case, ':' and '.' may appear; whitespace, brackets, '%'
            // zone suffixes or '/' prefixes all return false.
            if (!(('0' <= charAt && charAt < ':') || ('a' <= charAt && charAt < 'g') || ('A' <= charAt && charAt < 'G') || charAt == ':' || charAt == '.')) {
                return false;
            }
        }
        // The second search starts one past the first match, so ":::" also counts as two
        // occurrences and is rejected.
        int doubleColon = kotlin.text.StringsKt.indexOf((CharSequence) str, "::", 0, false);
        // "::" may appear at most once
        if (doubleColon >= 0 && kotlin.text.StringsKt.indexOf((CharSequence) str, "::", doubleColon + 1, false) >= 0) {
            return false;
        }
        // With "::" the text becomes two sections, before and after it, either of which may be
        // empty; without it the whole string is one section.
        List sections = doubleColon >= 0 ? kotlin.collections.CollectionsKt.listOf(new String[]{str.substring(0, doubleColon), str.substring(doubleColon + 2)}) : kotlin.collections.CollectionsKt.listOf(str);
        int sectionIndex = 0;
        int groupCount = 0;
        for (Object sectionObj : sections) {
            int nextSectionIndex = sectionIndex + 1;
            // The index counters go negative only after int overflow, in which case the Kotlin
            // helper throws instead of continuing.
            if (sectionIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String section = (String) sectionObj;
            if (section.length() != 0) {
                List groups = kotlin.text.StringsKt.split(section, new char[]{}, false, 0);
                int groupIndex = 0;
                for (Object groupObj : groups) {
                    int nextGroupIndex = groupIndex + 1;
                    if (groupIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String group = (String) groupObj;
                    if (kotlin.text.StringsKt.contains((CharSequence) group, '.', false)) {
                        // an embedded IPv4 address is only allowed as the very last group and counts as two
                        if (sectionIndex != sections.size() - 1 || groupIndex != groups.size() - 1 || parseIpv4(group) == null) {
                            return false;
                        }
                        groupCount += 2;
                    } else if (group.length() == 0 || group.length() > 4) {
                        return false;
                    } else {
                        groupCount++;
                    }
                    groupIndex = nextGroupIndex;
                }
            }
            sectionIndex = nextSectionIndex;
        }
        // "::" stands for at least one zero group, so the explicit groups may total at most seven;
        // without it exactly eight are needed, with an embedded IPv4 group counting as two.
        if (doubleColon >= 0) {
            return groupCount <= 7;
        }
        return groupCount == 8;
    }

    public static boolean isPublicIp(String str) {
        if (isIpAddress(str) && !isPrivateIp(str)) {
            String lowerCase = str.toLowerCase(Locale.ROOT);
            if (ignoredAddresses.contains(lowerCase) || lowerCase.equals("0.0.0.0")) {
                return false;
            }
            ArrayList<Integer> ipv4 = parseIpv4(str);
            if (ipv4 != null) {
                // Any IPv4 address whose first component is 127 is rejected; IPv6 addresses that
                // reach this point are accepted.
                if (!(((Number) kotlin.collections.CollectionsKt.first(ipv4)).intValue() == 127)) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it adds a new "dns" object with at least one hosts entry. A false
     * result leaves the config unchanged, because outbound edits happen only where a hosts entry
     * also exists.
     */
    public static boolean addHostsToDns(JsonObject config, boolean preferIpv6, Function1 resolver) {
        JsonElement dnsNode = config.get("dns");
        // A config that already has a non-null "dns" value is left alone and returns false.
        if (dnsNode == null || dnsNode instanceof JsonNull) {
            JsonElement outboundsNode = config.get("outbounds");
            JsonArray outbounds = null;
            if (outboundsNode != null) {
                if (!(outboundsNode instanceof JsonArray)) {
                    outboundsNode = null;
                }
                if (outboundsNode != null) {
                    outbounds = outboundsNode.getAsJsonArray();
                }
            }
            // A missing or non-array "outbounds" value returns false.
            if (outbounds == null) {
                return false;
            }
            // Non-object elements become null placeholders so this list keeps the same indices as
            // the outbounds array and as outboundInfos.
            ArrayList outboundObjects = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(outbounds, 10));
            for (JsonElement element : outbounds.asList()) {
                JsonObject outboundObject = null;
                if (element != null) {
                    if (!(element instanceof JsonObject)) {
                        element = null;
                    }
                    if (element != null) {
                        outboundObject = element.getAsJsonObject();
                    }
                }
                outboundObjects.add(outboundObject);
            }
            ArrayList outboundInfos = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(outboundObjects, 10));
            // Each outbound becomes an OutboundTarget of tag, protocol, server address and the tag
            // it dials through. Null placeholders get an all-null target, which is never selected
            // because its protocol is null.
            for (JsonObject outbound : (ArrayList<JsonObject>) outboundObjects) {
                OutboundTarget info;
                if (outbound != null) {
                    String protocol = V2rayRoutingHelper.getStringLeaf(outbound.get("protocol"));
                    JsonObject settings = V2rayRoutingHelper.findRootOf(outbound.get("settings"));
                    String protocolLower;
                    if (protocol != null) {
                        protocolLower = protocol.toLowerCase(Locale.ROOT);
                    } else {
                        protocolLower = null;
                    }
                    String address;
                    // vless and vmess read the address of the first "vnext" entry, falling back to
                    // a flat settings.address when that is absent.
                    if ("vless".equals(protocolLower) || "vmess".equals(protocolLower)) {
                        JsonObject server = V2rayRoutingHelper.findFirstChildRoot(settings != null ? settings.get("vnext") : null);
                        address = V2rayRoutingHelper.getStringLeaf(server != null ? server.get("address") : null);
                        if (address == null) {
                            address = V2rayRoutingHelper.getStringLeaf(settings != null ? settings.get("address") : null);
                        }
                    } else if ("wireguard".equals(protocolLower)) {
                        JsonObject peer = V2rayRoutingHelper.findFirstChildRoot(settings != null ? settings.get("peers") : null);
                        String endpoint = V2rayRoutingHelper.getStringLeaf(peer != null ? peer.get("endpoint") : null);
                        if (endpoint != null) {
                            address = kotlin.text.StringsKt.trim((CharSequence) endpoint).toString();
                            if (kotlin.text.StringsKt.startsWith(address, "[", false)) {
                                // keep the bracketed IPv6 host, drop the port
                                int closingBracket = kotlin.text.StringsKt.indexOf((CharSequence) address, ']', 0, false);
                                if (closingBracket > 0) {
                                    address = address.substring(0, closingBracket + 1);
                                }
                            } else {
                                int colonCount = 0;
                                for (int i = 0; i < address.length(); i++) {
                                    if (address.charAt(i) == ':') {
                                        colonCount++;
                                    }
                                }
                                // a single colon separates host and port
                                if (colonCount == 1) {
                                    address = kotlin.text.StringsKt.substringBefore(address, ':', address);
                                }
                            }
                        } else {
                            address = null;
                        }
                    } else {
                        // Every other protocol reads the first "servers" entry, then falls back to
                        // settings.address.
                        JsonObject server = V2rayRoutingHelper.findFirstChildRoot(settings != null ? settings.get("servers") : null);
                        address = V2rayRoutingHelper.getStringLeaf(server != null ? server.get("address") : null);
                        if (address == null) {
                            address = V2rayRoutingHelper.getStringLeaf(settings != null ? settings.get("address") : null);
                        }
                    }
                    // The chaining tag comes from streamSettings.sockopt.dialerProxy, and
                    // proxySettings.tag is used only when that is absent.
                    JsonObject streamSettings = V2rayRoutingHelper.findRootOf(outbound.get("streamSettings"));
                    JsonObject sockopt = V2rayRoutingHelper.findRootOf(streamSettings != null ? streamSettings.get("sockopt") : null);
                    String dialerProxy = V2rayRoutingHelper.getStringLeaf(sockopt != null ? sockopt.get("dialerProxy") : null);
                    if (dialerProxy == null) {
                        JsonObject proxySettings = V2rayRoutingHelper.findRootOf(outbound.get("proxySettings"));
                        dialerProxy = V2rayRoutingHelper.getStringLeaf(proxySettings != null ? proxySettings.get("tag") : null);
                    }
                    info = new OutboundTarget(V2rayRoutingHelper.getStringLeaf(outbound.get("tag")), protocol, address, dialerProxy);
                } else {
                    info = new OutboundTarget(null, null, null, null);
                }
                outboundInfos.add(info);
            }
            JsonObject hosts = new JsonObject();
            // Caches resolver results per host, empty lists included, so repeated hostnames
            // trigger only one resolver call.
            HashMap resolvedAddresses = new HashMap();
            ArrayList proxyOutbounds = new ArrayList();
            Iterator infoIterator = outboundInfos.iterator();
            while (infoIterator.hasNext()) {
                Object next = infoIterator.next();
                String protocol = ((OutboundTarget) next).protocol;
                if (protocol != null) {
                    // Outbounds whose lowercased protocol is in supportedConfigTypes count as
                    // proxies; only their non-blank tags enter proxyTagSet.
                    Set proxyProtocols = V2rayRoutingHelper.supportedConfigTypes;
                    String protocolLower = protocol.toLowerCase(Locale.ROOT);
                    if (proxyProtocols.contains(protocolLower)) {
                        proxyOutbounds.add(next);
                    }
                }
            }
            ArrayList proxyTags = new ArrayList();
            Iterator proxyIterator = proxyOutbounds.iterator();
            while (proxyIterator.hasNext()) {
                String tag = ((OutboundTarget) proxyIterator.next()).tag;
                if (tag == null || kotlin.text.StringsKt.isBlank(tag)) {
                    tag = null;
                }
                if (tag != null) {
                    proxyTags.add(tag);
                }
            }
            Set proxyTagSet = kotlin.collections.CollectionsKt.toSet(proxyTags);
            kotlin.ranges.IntRange indices = kotlin.collections.CollectionsKt.getIndices(outboundInfos);
            ArrayList selectedIndices = new ArrayList();
            Iterator indexIterator = indices.iterator();
            // proxy outbounds that are not dialed through another proxy outbound
            while (true) {
                kotlin.collections.IntIterator progressionIterator = (kotlin.collections.IntIterator) indexIterator;
                if (!progressionIterator.hasNext()) {
                    break;
                }
                Object index = progressionIterator.next();
                OutboundTarget info = (OutboundTarget) outboundInfos.get(((Number) index).intValue());
                String dialerProxy = info.dialerProxy;
                if (dialerProxy == null || kotlin.text.StringsKt.isBlank(dialerProxy)) {
                    dialerProxy = null;
                }
                String protocol = info.protocol;
                if (protocol != null) {
                    Set proxyProtocols = V2rayRoutingHelper.supportedConfigTypes;
                    String protocolLower = protocol.toLowerCase(Locale.ROOT);
                    // A proxy outbound is selected unless its non-blank chaining tag names another
                    // proxy outbound, so only outbounds that do not dial through a proxy get their
                    // hosts pre-resolved.
                    if (proxyProtocols.contains(protocolLower) && (dialerProxy == null || !proxyTagSet.contains(dialerProxy))) {
                        selectedIndices.add(index);
                    }
                }
            }
            // Gson's asMap is a live view, so containsKey and the final isEmpty check see entries
            // added to hosts inside this loop.
            Map hostsMap = hosts.asMap();
            Iterator selectedIterator = selectedIndices.iterator();
            while (selectedIterator.hasNext()) {
                int index = ((Number) selectedIterator.next()).intValue();
                JsonObject outbound = (JsonObject) outboundObjects.get(index);
                if (outbound == null) {
                    continue;
                }
                String address = ((OutboundTarget) outboundInfos.get(index)).address;
                if (address == null) {
                    address = "";
                }
                // Surrounding whitespace and one pair of brackets are removed, so a bracketed IPv6
                // endpoint becomes a bare literal that the IP check then skips.
                String host = kotlin.text.StringsKt.removeSurrounding(kotlin.text.StringsKt.trim((CharSequence) address).toString(), "[", "]");
                // Empty hosts, IP literals and "localhost" in any case need no resolution and
                // leave the outbound untouched.
                if (host.length() == 0 || isIpAddress(host) || host.equalsIgnoreCase("localhost")) {
                    continue;
                }
                Object cached = resolvedAddresses.get(host);
                if (cached == null) {
                    // The resolver's raw list is trimmed, filtered to valid non-private IPs,
                    // de-duplicated and ordered by family before it is cached.
                    cached = resolveHosts((List) resolver.invoke(host), preferIpv6);
                    resolvedAddresses.put(host, cached);
                }
                List addresses = (List) cached;
                if (!addresses.isEmpty()) {
                    // The first outbound to resolve a host writes the entry, and later outbounds
                    // with the same host reuse it, though their sockopt is still adjusted below.
                    if (!hostsMap.containsKey(host)) {
                        JsonElement hostEntry;
                        // One address is stored as a plain string, and two or more as a JSON array
                        // in resolveHosts order.
                        if (addresses.size() == 1) {
                            hostEntry = new JsonPrimitive((String) addresses.get(0));
                        } else {
                            JsonArray addressArray = new JsonArray();
                            hostEntry = addressArray;
                            for (String resolved : (List<String>) addresses) {
                                addressArray.add(resolved);
                            }
                        }
                        hosts.add(host, hostEntry);
                    }
                    // streamSettings and sockopt are created when missing. A value that is present
                    // but not an object is replaced by a new empty object.
                    JsonElement streamSettingsNode = outbound.get("streamSettings");
                    JsonObject streamSettings = null;
                    if (streamSettingsNode != null) {
                        if (!(streamSettingsNode instanceof JsonObject)) {
                            streamSettingsNode = null;
                        }
                        if (streamSettingsNode != null) {
                            streamSettings = streamSettingsNode.getAsJsonObject();
                        }
                    }
                    if (streamSettings == null) {
                        streamSettings = new JsonObject();
                        outbound.add("streamSettings", streamSettings);
                    }
                    JsonElement sockoptNode = streamSettings.get("sockopt");
                    JsonObject sockopt = null;
                    if (sockoptNode != null) {
                        if (!(sockoptNode instanceof JsonObject)) {
                            sockoptNode = null;
                        }
                        if (sockoptNode != null) {
                            sockopt = sockoptNode.getAsJsonObject();
                        }
                    }
                    if (sockopt == null) {
                        sockopt = new JsonObject();
                        streamSettings.add("sockopt", sockopt);
                    }
                    JsonElement domainStrategyNode = sockopt.get("domainStrategy");
                    String domainStrategy = null;
                    if (domainStrategyNode != null) {
                        if (!(domainStrategyNode instanceof JsonPrimitive) || !domainStrategyNode.getAsJsonPrimitive().isString()) {
                            domainStrategyNode = null;
                        }
                        if (domainStrategyNode != null) {
                            domainStrategy = domainStrategyNode.getAsString();
                        }
                    }
                    // domainStrategy is set to "UseIP" when it is absent, not a JSON string, or
                    // empty; a non-empty string is kept.
                    if (domainStrategy == null || domainStrategy.length() == 0 || domainStrategy.equalsIgnoreCase("")) {
                        sockopt.addProperty("domainStrategy", "UseIP");
                    }
                    // An existing happyEyeballs value is never overwritten; a new one is built
                    // from preferIpv6 and the constant 6 and converted with gson.
                    if (!sockopt.has("happyEyeballs")) {
                        V2rayConfig.OutboundBean.StreamSettingsBean.happyEyeballsBean bean = new V2rayConfig.OutboundBean.StreamSettingsBean.happyEyeballsBean(Boolean.valueOf(preferIpv6), 6);
                        sockopt.add("happyEyeballs", gson.toJsonTree(bean));
                    }
                }
            }
            // Nothing was resolved for any selected outbound, so no dns object is added and false
            // is returned.
            if (hostsMap.isEmpty()) {
                return false;
            }
            JsonObject dns = new JsonObject();
            dns.add("hosts", hosts);
            config.add("dns", dns);
            return true;
        }
        return false;
    }

    /**
     * Packs the values big-endian, eight bits each: [10, 0, 0, 1] gives 10 << 24 | 1 = 167772161.
     * Values above 255 would overlap the next component.
     */
    public static long ipToLong(ArrayList list) {
        long value = 0L;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            value = (value << 8) | ((Number) it.next()).intValue();
        }
        return value;
    }

    /**
     * Returns the first component of the chosen pair, or null when disabled or when no pair is
     * available and not excluded.
     */
    public static Object pickBestAddress(ArrayList list, boolean enabled) {
        if (!enabled) {
            return null;
        }
        ArrayList candidates = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            AddressStatus status = (AddressStatus) ((Pair) next).getSecond();
            // Only pairs whose status is available and not excluded are candidates, in their
            // original order.
            if (status.available && !status.excluded) {
                candidates.add(next);
            }
        }
        // The first preferred candidate wins; otherwise the first candidate is used, so list order
        // breaks ties.
        Object preferred = null;
        Iterator it2 = candidates.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((AddressStatus) ((Pair) next).getSecond()).preferred) {
                preferred = next;
                break;
            }
        }
        Pair chosen = (Pair) preferred;
        if (chosen == null) {
            chosen = (Pair) kotlin.collections.CollectionsKt.firstOrNull(candidates);
        }
        if (chosen != null) {
            return chosen.getFirst();
        }
        return null;
    }

    /**
     * Trims each resolved string and keeps only valid, non-private IP addresses, then removes
     * duplicates and orders the result by address family.
     */
    public static List<String> resolveHosts(List<String> list, boolean preferIpv6) {
        Iterable iterable = (Iterable) list;
        ArrayList trimmed = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            trimmed.add(kotlin.text.StringsKt.trim((CharSequence) (String) it.next()).toString());
        }
        ArrayList usable = new ArrayList();
        Iterator it2 = trimmed.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            String str = (String) next;
            if (isIpAddress(str) && !isPrivateIp(str)) {
                usable.add(next);
            }
        }
        // Kotlin's toMutableSet keeps first-seen order, so duplicates collapse to their first
        // occurrence without reordering the rest.
        List distinct = kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(usable));
        // sortedWith is stable. With preferIpv6, comparing b's flag against a's puts IPv6 entries
        // first; otherwise IPv4 entries come first, and the original order holds within each
        // family.
        return preferIpv6 ? kotlin.collections.CollectionsKt.sortedWith((Iterable) distinct, (Comparator<String>) (a, b) -> Boolean.compare(isIpv6Address(b), isIpv6Address(a))) : kotlin.collections.CollectionsKt.sortedWith((Iterable) distinct, (Comparator<String>) (a, b) -> Boolean.compare(isIpv6Address(a), isIpv6Address(b)));
    }
}
