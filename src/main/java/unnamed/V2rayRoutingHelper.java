/*
 * Reads typed values out of Gson trees and adds direct-routing rules for one address to a V2Ray
 * configuration. Each JSON helper unwraps a node to an object, to an array's first object, or to a
 * string, and returns null for any other shape. addDirectRoutingRules trims the address and finds
 * a direct freedom outbound and the local inbounds. It then resolves the host into a domain and a
 * set of IPs using the DNS hosts map, builds up to two rules, and inserts them after any leading
 * dns-out rules. Static sets hold the local inbound protocols and the lowercased names of
 * supported config types.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.NetworkType;
import com.belvetec.ang.dto.V2rayConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Helpers for V2Ray JSON nodes and for direct routing rules in a V2Ray configuration.
 */
public abstract class V2rayRoutingHelper {
    /**
     * Checked against each inbound's lowercased protocol to pick out the local inbounds.
     */
    public static final Set localInboundTags = ArraysUtil.toSet(new String[]{"socks", "tun"});

    /**
     * Lowercased names of every EConfigType, followed by the hysteria network type name, in
     * insertion order.
     */
    public static final LinkedHashSet supportedConfigTypes;

    static {
        Iterable configTypes = EConfigType.a();
        ArrayList typeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(configTypes, 10));
        for (EConfigType type : (Iterable<EConfigType>) configTypes) {
            String typeName = type.name().toLowerCase(Locale.ROOT);
            typeNames.add(typeName);
        }
        // Converting to a set drops duplicate names. If the hysteria name is already among them,
        // the LinkedHashSet keeps it at its earlier position instead of appending it.
        Set typeNameSet = ListUtil.toSet(typeNames);
        String hysteriaType = NetworkType.HYSTERIA.b();
        // Capacity is sized for the type names plus the one extra entry.
        LinkedHashSet types = new LinkedHashSet<>(MapsKt.mapCapacity(typeNameSet.size() + 1));
        types.addAll((Collection) typeNameSet);
        types.add(hysteriaType);
        supportedConfigTypes = types;
    }

    /**
     * Returns the node as a JsonObject when it is one. Null input and any other JSON kind give
     * null.
     */
    public static JsonObject findRootOf(JsonElement node) {
        if (node != null) {
            if (!(node instanceof JsonObject)) {
                node = null;
            }
            if (node != null) {
                return node.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Looks only at the array's first element. A non-array, an empty array, or a first element
     * that is not an object gives null, so [1, {}] gives null even though an object follows.
     */
    public static JsonObject findFirstChildRoot(JsonElement node) {
        JsonArray array;
        if (node != null) {
            if (!(node instanceof JsonArray)) {
                node = null;
            }
            if (node != null) {
                array = node.getAsJsonArray();
            } else {
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            JsonElement first = (JsonElement) ListUtil.firstOrNull(array);
            if (first != null) {
                return findRootOf(first);
            }
        }
        return null;
    }

    /**
     * Adds "direct" routing rules for the given address when the config has a direct freedom outbound
     * and local (socks/tun) inbounds. Returns true if any rule was added.
     */
    public static boolean addDirectRoutingRules(V2rayConfig config, String address) {
        // A null, empty or whitespace-only address returns false and leaves the config untouched.
        if (address != null) {
            String trimmed = StringsKt.trim((CharSequence) address).toString();
            if (trimmed != null) {
                int length = trimmed.length();
                String domain = null;
                if (length <= 0) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    // A missing DNS section or hosts map becomes an empty map, so the lookups
                    // below just miss.
                    V2rayConfig.DnsBean dns = config.b();
                    Map hosts;
                    if (dns != null) {
                        hosts = dns.a();
                    } else {
                        hosts = null;
                    }
                    if (hosts == null) {
                        hosts = MapsKt.emptyMap();
                    }
                    Iterable inbounds = config.c();
                    // Each inbound is reduced to a descriptor holding its tag and protocol.
                    ArrayList inboundInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inbounds, 10));
                    for (V2rayConfig.InboundBean inbound : (Iterable<V2rayConfig.InboundBean>) inbounds) {
                        inboundInfos.add(new InboundDescriptor(inbound.e(), inbound.b()));
                    }
                    Iterable outbounds = config.e();
                    ArrayList outboundTargets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(outbounds, 10));
                    for (V2rayConfig.OutboundBean outbound : (Iterable<V2rayConfig.OutboundBean>) outbounds) {
                        // Each outbound becomes a target whose tag and protocol are checked when
                        // searching for the direct outbound.
                        outboundTargets.add(new OutboundTarget(outbound.j(), outbound.d(), null, null));
                    }
                    Regex pattern = IpAddressUtil.pattern;
                    // Strips whitespace and then one pair of brackets, but only when both are
                    // present. So [::1] becomes ::1, while [::1 stays as it is.
                    String host = StringsKt.removeSurrounding(StringsKt.trim((CharSequence) trimmed).toString(), "[", "]");
                    int hostLength = host.length();
                    // Holds the resolved addresses first and the rules to insert afterwards
                    List entries = CollectionsKt.emptyList();
                    // Leaving this block early keeps entries as the empty list, so the method ends
                    // by returning false.
                    directOutbound: {
                        // An empty host, such as the input [], or a config with no outbounds skips
                        // rule building.
                        if (hostLength != 0 && !outboundTargets.isEmpty()) {
                            Iterator targetIterator = outboundTargets.iterator();
                            OutboundTarget target;
                            // Looks for an outbound tagged exactly direct whose protocol equals
                            // freedom, ignoring case. If none exists, the block is abandoned.
                            do {
                                if (!targetIterator.hasNext()) {
                                    break directOutbound;
                                }
                                target = (OutboundTarget) targetIterator.next();
                            } while (!CheckUtils.areEqual(target.tag, "direct")
                                    || !StringsKt.equals(target.protocol, "freedom", true));
                            // Keeps the inbounds whose lowercased protocol is in localInboundTags.
                            // If none match, no rules are built.
                            ArrayList localInbounds = new ArrayList<>();
                            for (Object item : inboundInfos) {
                                InboundDescriptor inbound = (InboundDescriptor) item;
                                Iterable localTags = (Iterable) V2rayRoutingHelper.localInboundTags;
                                String protocol = inbound.protocol;
                                String lowerProtocol;
                                if (protocol != null) {
                                    lowerProtocol = protocol.toLowerCase(Locale.ROOT);
                                } else {
                                    lowerProtocol = null;
                                }
                                if (ListUtil.contains(localTags, lowerProtocol)) {
                                    localInbounds.add(item);
                                }
                            }
                            if (!localInbounds.isEmpty()) {
                                ArrayList inboundTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localInbounds, 10));
                                for (InboundDescriptor inbound : (ArrayList<InboundDescriptor>) localInbounds) {
                                    // A missing or blank tag becomes null, so the next step can
                                    // detect untagged inbounds.
                                    String tag = inbound.tag;
                                    if (tag == null || StringsKt.isBlank(tag)) {
                                        tag = null;
                                    }
                                    inboundTags.add(tag);
                                }
                                // A local inbound without a tag leaves the rules unrestricted (null)
                                List ruleInboundTags;
                                // If any tag is null, the loop stops and the rules are not
                                // restricted to any inbound. Only when every local inbound has a
                                // tag are the tags gathered through a set into a list. For
                                // example, socks-in and tun-in give both tags, while socks-in plus
                                // a blank tag gives null.
                                resolved: {
                                    allTagged: {
                                        if (!inboundTags.isEmpty()) {
                                            Iterator tagIterator = inboundTags.iterator();
                                            do {
                                                if (!tagIterator.hasNext()) {
                                                    break allTagged;
                                                }
                                            } while ((String) tagIterator.next() != null);
                                            ruleInboundTags = null;
                                            break resolved;
                                        }
                                    }
                                    ruleInboundTags = ListUtil.toList(
                                            ListUtil.toMutableSet(ListUtil.filterNotNull(inboundTags)));
                                }
                                // The LinkedHashSet keeps each address once, in the order it was
                                // first found.
                                Collection ips = new LinkedHashSet<>();
                                ArrayList collected;
                                // A host that looks like an IP literal is kept only if it
                                // validates, and it never gets a domain rule.
                                if (IpAddressUtil.looksLikeIp(host)) {
                                    if (IpAddressUtil.isValidIp(host)) {
                                        ips.add(host);
                                    }
                                } else if (!host.equalsIgnoreCase("localhost")) {
                                    domain = host.toLowerCase(Locale.ROOT);
                                    // The hosts map is tried first with the host as given, then
                                    // with its lowercased form.
                                    Object mapped = hosts.get(host);
                                    if (mapped == null) {
                                        mapped = hosts.get(domain);
                                    }
                                    // A string value becomes one trimmed entry. Iterables and
                                    // arrays contribute each string member trimmed and skip
                                    // non-strings. Any other value type leaves entries empty.
                                    if (mapped instanceof String) {
                                        entries = CollectionsKt.listOf(StringsKt.trim((CharSequence) (String) mapped).toString());
                                    } else if (mapped instanceof Iterable) {
                                        Iterable mappedValues = (Iterable) mapped;
                                        collected = new ArrayList<>();
                                        entries = collected;
                                        for (Object value : mappedValues) {
                                            String text;
                                            if (value instanceof String) {
                                                text = (String) value;
                                            } else {
                                                text = null;
                                            }
                                            String trimmedValue;
                                            if (text != null) {
                                                trimmedValue = StringsKt.trim((CharSequence) text).toString();
                                            } else {
                                                trimmedValue = null;
                                            }
                                            if (trimmedValue != null) {
                                                collected.add(trimmedValue);
                                            }
                                        }
                                    } else if (mapped instanceof Object[]) {
                                        Object[] mappedValues = (Object[]) mapped;
                                        collected = new ArrayList<>();
                                        entries = collected;
                                        for (Object value : mappedValues) {
                                            String text;
                                            if (value instanceof String) {
                                                text = (String) value;
                                            } else {
                                                text = null;
                                            }
                                            String trimmedValue;
                                            if (text != null) {
                                                trimmedValue = StringsKt.trim((CharSequence) text).toString();
                                            } else {
                                                trimmedValue = null;
                                            }
                                            if (trimmedValue != null) {
                                                collected.add(trimmedValue);
                                            }
                                        }
                                    }
                                    // Only entries that pass IP validation reach the set, so
                                    // host-map values that are other domain names are dropped.
                                    Iterable candidates = (Iterable) entries;
                                    Regex hostPattern = IpAddressUtil.pattern;
                                    ArrayList validIps = new ArrayList<>();
                                    for (Object candidate : candidates) {
                                        if (IpAddressUtil.isValidIp((String) candidate)) {
                                            validIps.add(candidate);
                                        }
                                    }
                                    for (String ip : (ArrayList<String>) validIps) {
                                        ips.add(ip);
                                    }
                                }
                                // Capacity 2 fits at most one domain rule and one IP rule.
                                collected = new ArrayList<>(2);
                                entries = collected;
                                if (domain != null) {
                                    // The full: prefix makes the rule match exactly the lowercased
                                    // name, such as full:example.com, and not its subdomains.
                                    ArrayList domains = CollectionsKt.arrayListOf(new String[]{"full:".concat(domain)});
                                    collected.add(new V2rayConfig.RoutingBean.RulesBean(null, domains, "direct", null,
                                            ruleInboundTags, 30698));
                                }
                                // A single IP rule lists every validated address. For an
                                // IP-literal host, this is the only rule.
                                if (!ips.isEmpty()) {
                                    ArrayList ipList = new ArrayList<>(ips);
                                    collected.add(new V2rayConfig.RoutingBean.RulesBean(ipList, null, "direct", null,
                                            ruleInboundTags, 30700));
                                }
                            }
                        }
                    }
                    // If there are no new rules, the existing rules stay as they are and false is
                    // returned.
                    if (!entries.isEmpty()) {
                        // The new rules are inserted into the list returned here.
                        ArrayList existingRules = config.h().b();
                        ArrayList outboundTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(existingRules, 10));
                        Iterator ruleIterator = existingRules.iterator();
                        while (ruleIterator.hasNext()) {
                            outboundTags.add(((V2rayConfig.RoutingBean.RulesBean) ruleIterator.next()).f());
                        }
                        // New rules go right after the leading "dns-out" rules
                        ArrayList leadingDnsRules = new ArrayList<>();
                        // Counts only the unbroken run of dns-out rules at the front. For example,
                        // [dns-out, dns-out, proxy, dns-out] gives 2, so the new rules are
                        // inserted at index 2.
                        for (Object tag : outboundTags) {
                            if (!CheckUtils.areEqual((String) tag, "dns-out")) {
                                break;
                            }
                            leadingDnsRules.add(tag);
                        }
                        // When a domain rule exists it comes before the IP rule, and both keep
                        // that order at the insertion point.
                        existingRules.addAll(leadingDnsRules.size(), (Collection) entries);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the text of a string primitive. Numbers, booleans, objects, arrays and JSON null
     * give null.
     */
    public static String getStringLeaf(JsonElement node) {
        if (node != null) {
            if (!(node instanceof JsonPrimitive) || !(node.getAsJsonPrimitive().isString())) {
                node = null;
            }
            if (node != null) {
                return node.getAsString();
            }
        }
        return null;
    }
}
