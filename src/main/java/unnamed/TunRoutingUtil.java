/*
 * Adds routing rules that catch DNS traffic from a TUN interface's addresses, either on a typed
 * V2rayConfig or on a JSON tree. Both adapters first turn the IPv4 and IPv6 strings into /30 and
 * /126 subnets with parseTunSubnets, and they stop if neither string parses. They then collect
 * (tag, protocol) pairs of the outbounds and pick a blackhole tag with uniqueBlockTag. They add
 * that outbound if its tag is missing and check for a "dns" outbound tagged "dns-out". Finally
 * they put the rules from buildDnsRules ahead of the existing routing rules.
 */
package unnamed;

import kotlin.Result.Failure;

import com.belvetec.ang.dto.V2rayConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class TunRoutingUtil {

    /** Picks the tag for the blackhole outbound: "block", or "tun-subnet-block-N" while an outbound with that tag is not a blackhole. */
    public static String uniqueBlockTag(ArrayList pairs) {
        String tag = "block";
        int i = 0;
        // Each pass collects the pairs whose tag equals the candidate. The candidate is kept when
        // nothing matches or every match has protocol "blackhole" (case-insensitive); otherwise
        // the next numbered tag is tried. Example: with ("block", "freedom") and
        // ("tun-subnet-block-0", "vmess"), the passes try "block", then "tun-subnet-block-0", and
        // return "tun-subnet-block-1". The loop ends because each candidate is new and the list is
        // finite.
        outer:
        while (true) {
            ArrayList sameTag = new ArrayList();
            Iterator it = pairs.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (CheckUtils.equalsSafe(((Pair2) next).first, tag)) {
                    sameTag.add(next);
                }
            }
            if (!sameTag.isEmpty()) {
                ArrayList list2 = sameTag;
                if (!list2.isEmpty()) {
                    Iterator it2 = list2.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            if (!NumberParser.equalsIgnoreCase((String) ((Pair2) it2.next()).second, "blackhole", true)) {
                                tag = "tun-subnet-block-" + i;
                                i++;
                                continue outer;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            return tag;
        }
    }

    /** Typed adapter: builds the TUN DNS rules and inserts them at the front of the routing rules. */
    public static void addTunDnsRules(V2rayConfig config, String ipv4, String ipv6) throws UnknownHostException {
        // Both addresses must be non-null; getClass throws NullPointerException before anything in
        // the config is changed.
        ipv4.getClass();
        ipv6.getClass();
        ArrayList subnets = parseTunSubnets(ipv4, ipv6);
        // No parsable address means there are no subnets to match, so the config is left
        // untouched.
        if (subnets.isEmpty()) {
            return;
        }
        Iterable<V2rayConfig.OutboundBean> outbounds = config.getOutbounds();
        ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(outbounds, 10));
        for (V2rayConfig.OutboundBean o : outbounds) {
            pairs.add(new Pair2(o.getTag(), o.getProtocol()));
        }
        // The returned tag may belong to an existing blackhole outbound, which is then reused
        // instead of a new one being added.
        String blockTag = uniqueBlockTag(pairs);
        ArrayList outbounds2 = config.getOutbounds();
        boolean found = false;
        boolean hasBlockTag = false;
        // A blackhole outbound is added only when no outbound already carries the chosen tag, so
        // the outbound is not duplicated.
        if (outbounds2 == null || !outbounds2.isEmpty()) {
            Iterator it = outbounds2.iterator();
            while (it.hasNext()) {
                if (CheckUtils.equalsSafe(((V2rayConfig.OutboundBean) it.next()).getTag(), blockTag)) {
                    hasBlockTag = true;
                    break;
                }
            }
        }
        if (!hasBlockTag) {
            config.getOutbounds().add(new V2rayConfig.OutboundBean(blockTag, "blackhole", null, null, 124));
        }
        ArrayList outbounds3 = config.getOutbounds();
        // The port 53 rule points at "dns-out", so it is only emitted when an outbound has exactly
        // that tag and protocol "dns" (case-insensitive).
        if (outbounds3 == null || !outbounds3.isEmpty()) {
            Iterator it2 = outbounds3.iterator();
            while (true) {
                if (it2.hasNext()) {
                    V2rayConfig.OutboundBean o2 = (V2rayConfig.OutboundBean) it2.next();
                    if (CheckUtils.equalsSafe(o2.getTag(), "dns-out") && NumberParser.equalsIgnoreCase(o2.getProtocol(), "dns", true)) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        List dnsRules = buildDnsRules(subnets, found, blockTag);
        List list = config.getRouting().getRules();
        // Inserting at index 0 puts the new rules before every existing rule, in the order
        // buildDnsRules gives them.
        list.addAll(0, dnsRules);
    }

    /** JSON adapter: builds a [JsonArray] of routing rules and inserts it before existing rules. */
    public static boolean addTunRoutingRules(JsonObject config, String ipv4, String ipv6) throws UnknownHostException {
        ipv4.getClass();
        ipv6.getClass();
        ArrayList subnets = parseTunSubnets(ipv4, ipv6);
        // Returns false and leaves the tree unchanged when neither address parses; true means
        // rules were added.
        if (subnets.isEmpty()) {
            return false;
        }

        // When "outbounds" is missing or not an array, a new empty array is stored under that key,
        // so the blackhole outbound has somewhere to go.
        JsonElement outboundsRaw = config.get("outbounds");
        JsonArray outbounds = null;
        if (outboundsRaw != null) {
            if (!(outboundsRaw instanceof JsonArray)) {
                outboundsRaw = null;
            }
            if (outboundsRaw != null) {
                outbounds = outboundsRaw.getAsJsonArray();
            }
        }
        if (outbounds == null) {
            outbounds = new JsonArray();
            config.add("outbounds", outbounds);
        }

        // Only object elements whose "tag" is a JSON string become pairs; other entries take no
        // part in tag choice or in the dns-out check.
        ArrayList pairs = new ArrayList();
        Iterator it = outbounds.iterator();
        while (it.hasNext()) {
            Pair2 pair = null;
            JsonElement node = (JsonElement) it.next();
            node.getClass();
            if (!(node instanceof JsonObject)) {
                node = null;
            }
            if (node != null && (pair = toOutboundPair(node.getAsJsonObject())) != null) {
                pairs.add(pair);
            }
        }
        ArrayList tags = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));
        Iterator it2 = pairs.iterator();
        while (it2.hasNext()) {
            tags.add(((Pair2) it2.next()).first);
        }
        String tag = uniqueBlockTag(pairs);
        // The check runs against the collected tags, so an outbound without a string tag never
        // counts as holding the chosen tag.
        if (!tags.contains(tag)) {
            JsonObject blackhole = new JsonObject();
            blackhole.addProperty("tag", tag);
            blackhole.addProperty("protocol", "blackhole");
            outbounds.add(blackhole);
        }

        // The same fallback applies to "routing": a missing or non-object value gives way to a new
        // empty object.
        JsonElement routingRaw = config.get("routing");
        JsonObject routing = null;
        if (routingRaw != null) {
            if (!(routingRaw instanceof JsonObject)) {
                routingRaw = null;
            }
            if (routingRaw != null) {
                routing = routingRaw.getAsJsonObject();
            }
        }
        if (routing == null) {
            routing = new JsonObject();
            config.add("routing", routing);
        }

        // A missing or non-array "rules" value is treated as no existing rules.
        JsonElement rulesRaw = routing.get("rules");
        JsonElement rulesArray = null;
        JsonArray existingRules = null;
        if (rulesRaw != null) {
            if (rulesRaw instanceof JsonArray) {
                rulesArray = rulesRaw;
            }
            if (rulesArray != null) {
                existingRules = rulesArray.getAsJsonArray();
            }
        }
        if (existingRules == null) {
            existingRules = new JsonArray();
        }
        JsonArray newRules = new JsonArray();

        boolean foundDnsOut = false;
        if (!pairs.isEmpty()) {
            Iterator dnsIt = pairs.iterator();
            while (true) {
                if (dnsIt.hasNext()) {
                    Pair2 p = (Pair2) dnsIt.next();
                    if (CheckUtils.equalsSafe(p.first, "dns-out") && NumberParser.equalsIgnoreCase((String) p.second, "dns", true)) {
                        foundDnsOut = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // Each RulesBean is turned into a JSON node so that it can sit beside the existing JSON
        // rules.
        JsonParser2 serializer = new JsonParser2();
        ListIterator ruleIt = buildDnsRules(subnets, foundDnsOut, tag).listIterator(0);
        while (ruleIt.hasNext()) {
            newRules.add(serializer.toJsonNode((V2rayConfig.RoutingBean.RulesBean) ruleIt.next()));
        }

        // Existing rules are appended after the new ones, and the combined array is stored as
        // "rules", so the DNS rules come first.
        newRules.addAll(existingRules);
        routing.add("rules", newRules);
        return true;
    }

    private static Pair2 toOutboundPair(JsonObject obj) {
        JsonElement element = obj.get("tag");
        JsonElement rawTag = element != null ? element : null;
        // Returns null when "tag" is absent or not a JSON string, which drops that outbound from
        // the pair list. A missing or non-string "protocol" only makes the second value null.
        if (rawTag == null || !(rawTag instanceof JsonPrimitive) || !(rawTag.getAsJsonPrimitive().isString())) {
            rawTag = null;
        }
        String tag = rawTag != null ? rawTag.getAsString() : null;
        if (tag == null) {
            return null;
        }
        JsonElement element2 = obj.get("protocol");
        JsonElement rawProtocol = element2 != null ? element2 : null;
        if (rawProtocol == null || !(rawProtocol instanceof JsonPrimitive) || !(rawProtocol.getAsJsonPrimitive().isString())) {
            rawProtocol = null;
        }
        return new Pair2(tag, rawProtocol != null ? rawProtocol.getAsString() : null);
    }

    /**
     * Builds up to two rules, each over its own copy of the subnets. When hasDnsOut is set, a rule
     * with port "53" and outbound "dns-out" comes first. A rule with port "853" and outbound
     * blockTag is always added.
     */
    public static List buildDnsRules(ArrayList subnets, boolean hasDnsOut, String blockTag) {
        List rules = CollectionsKt.createListBuilder();
        if (hasDnsOut) {
            rules.add(new V2rayConfig.RoutingBean.RulesBean(new ArrayList(subnets), null, "dns-out", "53", null, 32685));
        }
        rules.add(new V2rayConfig.RoutingBean.RulesBean(new ArrayList(subnets), null, blockTag, "853", null, 32685));
        return CollectionsKt.build(rules);
    }

    /**
     * Turns the IPv4 and IPv6 strings into CIDR subnets. A string that fails any check yields no
     * entry rather than an error.
     */
    public static ArrayList parseTunSubnets(String ipv4, String ipv6) throws UnknownHostException {
        String v4;
        String v6;
        ipv4.getClass();
        ipv6.getClass();

        // The IPv4 value must split on '.' into exactly four parts. Each part must have one to
        // three digits and a value of at most 255; "010" is accepted as 10.
        List parts = StringsKt.split(StringsKt.trim((CharSequence) ipv4).toString(), new char[]{'.'}, false, 0);
        if (parts.size() == 4) {
            long ip = 0;
            boolean ok = true;
            Iterator it = parts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String part = (String) it.next();
                if (part.length() == 0 || part.length() > 3) {
                    ok = false;
                    break;
                }
                int j = 0;
                while (true) {
                    if (j >= part.length()) {
                        break;
                    }
                    if (!Character.isDigit(part.charAt(j))) {
                        ok = false;
                        break;
                    }
                    j++;
                }
                if (!ok) {
                    break;
                }
                int octet = Integer.parseInt(part);
                if (octet > 255) {
                    ok = false;
                    break;
                }
                ip = (long) octet | (ip << 8);
            }
            if (ok) {
                // network address of the /30 block, written as a dotted quad
                long networkAddress = ip & 4294967292L;
                v4 = ListUtil.joinToString(IntProgression.Companion.fromClosedRange(3, 0, -1), ".", null, null, 0, (Function1<Integer, String>) index -> String.valueOf(networkAddress >>> index * 8 & 0xffL), 30);
                v4 = v4.concat("/30");
            } else {
                v4 = null;
            }
        } else {
            v4 = null;
        }

        String trimmedV6 = StringsKt.trim((CharSequence) ipv6).toString();
        if (StringsKt.contains(trimmedV6, ':', false)) {
            boolean allValidChars = true;
            int k = 0;
            while (true) {
                if (k >= trimmedV6.length()) {
                    break;
                }
                char c = trimmedV6.charAt(k);
                if (c == ':') {
                    k++;
                } else if ('0' <= c && c < ':') {
                    k++;
                } else {
                    char lower = Character.toLowerCase(c);
                    if (!('a' <= lower && lower < 'g')) {
                        allValidChars = false;
                        break;
                    }
                    k++;
                }
            }
            if (allValidChars) {
                v6 = null;
                Object addr;
                try {
                    addr = InetAddress.getByName(trimmedV6);
                } catch (Throwable e) {
                    // A parse failure becomes a Failure value and then null, so a malformed
                    // literal yields no IPv6 subnet instead of throwing.
                    addr = new Failure(e);
                }
                if (addr instanceof Failure) {
                    addr = null;
                }
                Inet6Address inet6;
                // Only an Inet6Address is used; getByName returns an Inet4Address for IPv4-mapped
                // forms, and those are dropped.
                if (addr instanceof Inet6Address) {
                    inet6 = (Inet6Address) addr;
                } else {
                    inet6 = null;
                }
                if (inet6 != null) {
                    byte[] bytes = inet6.getAddress();
                    // clear the last two bits for a /126 prefix
                    bytes[15] = (byte) (255 & bytes[15] & 252);
                    // Example: "fd00::7" ends in byte 7, which is masked to 4. getHostAddress then
                    // gives "fd00:0:0:0:0:0:0:4", so the entry is "fd00:0:0:0:0:0:0:4/126".
                    String cidr = InetAddress.getByAddress(bytes).getHostAddress();
                    if (cidr != null) {
                        v6 = cidr.concat("/126");
                    }
                }
            } else {
                v6 = null;
            }
        } else {
            v6 = null;
        }

        // Only the subnets that parsed are kept, IPv4 first, so the list holds zero, one or two
        // strings.
        return (ArrayList) ArraysKt.filterNotNull(new String[]{v4, v6});
    }
}
