package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.NetworkType;
import com.belvetec.ang.dto.V2rayConfig;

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
    public static final Set localInboundTags = ArraysUtil.toSet(new String[]{"socks", "tun"});

    public static final LinkedHashSet supportedConfigTypes;

    static {
        Iterable configTypes = EConfigType.a();
        ArrayList typeNames = new ArrayList<>(CollectionsUtil.sizeOrDefault(configTypes, 10));
        for (EConfigType type : (Iterable<EConfigType>) configTypes) {
            String typeName = type.name().toLowerCase(Locale.ROOT);
            typeNames.add(typeName);
        }
        Set typeNameSet = ListUtil.toSet(typeNames);
        String hysteriaType = NetworkType.HYSTERIA.b();
        LinkedHashSet types = new LinkedHashSet<>(MapCapacity.of(typeNameSet.size() + 1));
        types.addAll((Collection) typeNameSet);
        types.add(hysteriaType);
        supportedConfigTypes = types;
    }

    public static JsonObjectNode findRootOf(JsonValueNode node) {
        if (node != null) {
            if (!(node instanceof JsonObjectNode)) {
                node = null;
            }
            if (node != null) {
                return node.asJsonObject();
            }
        }
        return null;
    }

    public static JsonObjectNode findFirstChildRoot(JsonValueNode node) {
        JsonArrayNode array;
        if (node != null) {
            if (!(node instanceof JsonArrayNode)) {
                node = null;
            }
            if (node != null) {
                array = node.asJsonArray();
            } else {
                array = null;
            }
        } else {
            array = null;
        }
        if (array != null) {
            JsonValueNode first = (JsonValueNode) ListUtil.firstOrNull(array);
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
        if (address != null) {
            String trimmed = StringOps.trim(address).toString();
            if (trimmed != null) {
                int length = trimmed.length();
                String domain = null;
                if (length <= 0) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    V2rayConfig.DnsBean dns = config.b();
                    Map hosts;
                    if (dns != null) {
                        hosts = dns.a();
                    } else {
                        hosts = null;
                    }
                    if (hosts == null) {
                        hosts = EmptyMapValue.INSTANCE;
                    }
                    Iterable inbounds = config.c();
                    ArrayList inboundInfos = new ArrayList<>(CollectionsUtil.sizeOrDefault(inbounds, 10));
                    for (V2rayConfig.InboundBean inbound : (Iterable<V2rayConfig.InboundBean>) inbounds) {
                        inboundInfos.add(new InboundDescriptor(inbound.e(), inbound.b()));
                    }
                    Iterable outbounds = config.e();
                    ArrayList outboundTargets = new ArrayList<>(CollectionsUtil.sizeOrDefault(outbounds, 10));
                    for (V2rayConfig.OutboundBean outbound : (Iterable<V2rayConfig.OutboundBean>) outbounds) {
                        outboundTargets.add(new OutboundTarget(outbound.j(), outbound.d(), null, null));
                    }
                    TextPattern pattern = IpAddressUtil.pattern;
                    String host = StringOps.removeSurrounding(StringOps.trim(trimmed).toString(), "[", "]");
                    int hostLength = host.length();
                    // Holds the resolved addresses first and the rules to insert afterwards
                    List entries = EmptyListValue.INSTANCE;
                    directOutbound: {
                        if (hostLength != 0 && !outboundTargets.isEmpty()) {
                            Iterator targetIterator = outboundTargets.iterator();
                            OutboundTarget target;
                            do {
                                if (!targetIterator.hasNext()) {
                                    break directOutbound;
                                }
                                target = (OutboundTarget) targetIterator.next();
                            } while (!CheckUtils.areEqual(target.tag, "direct")
                                    || !StringMatching.equals(target.protocol, "freedom", true));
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
                                ArrayList inboundTags = new ArrayList<>(CollectionsUtil.sizeOrDefault(localInbounds, 10));
                                for (InboundDescriptor inbound : (ArrayList<InboundDescriptor>) localInbounds) {
                                    String tag = inbound.tag;
                                    if (tag == null || StringOps.isBlank(tag)) {
                                        tag = null;
                                    }
                                    inboundTags.add(tag);
                                }
                                // A local inbound without a tag leaves the rules unrestricted (null)
                                List ruleInboundTags;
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
                                Collection ips = new LinkedHashSet<>();
                                ArrayList collected;
                                if (IpAddressUtil.looksLikeIp(host)) {
                                    if (IpAddressUtil.isValidIp(host)) {
                                        ips.add(host);
                                    }
                                } else if (!host.equalsIgnoreCase("localhost")) {
                                    domain = host.toLowerCase(Locale.ROOT);
                                    Object mapped = hosts.get(host);
                                    if (mapped == null) {
                                        mapped = hosts.get(domain);
                                    }
                                    if (mapped instanceof String) {
                                        entries = ListHelpers.listOf(StringOps.trim((String) mapped).toString());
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
                                                trimmedValue = StringOps.trim(text).toString();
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
                                                trimmedValue = StringOps.trim(text).toString();
                                            } else {
                                                trimmedValue = null;
                                            }
                                            if (trimmedValue != null) {
                                                collected.add(trimmedValue);
                                            }
                                        }
                                    }
                                    Iterable candidates = (Iterable) entries;
                                    TextPattern hostPattern = IpAddressUtil.pattern;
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
                                collected = new ArrayList<>(2);
                                entries = collected;
                                if (domain != null) {
                                    ArrayList domains = ArrayListHelpers.arrayListOf(new String[]{"full:".concat(domain)});
                                    collected.add(new V2rayConfig.RoutingBean.RulesBean(null, domains, "direct", null,
                                            ruleInboundTags, 30698));
                                }
                                if (!ips.isEmpty()) {
                                    ArrayList ipList = new ArrayList<>(ips);
                                    collected.add(new V2rayConfig.RoutingBean.RulesBean(ipList, null, "direct", null,
                                            ruleInboundTags, 30700));
                                }
                            }
                        }
                    }
                    if (!entries.isEmpty()) {
                        ArrayList existingRules = config.h().b();
                        ArrayList outboundTags = new ArrayList<>(CollectionsUtil.sizeOrDefault(existingRules, 10));
                        Iterator ruleIterator = existingRules.iterator();
                        while (ruleIterator.hasNext()) {
                            outboundTags.add(((V2rayConfig.RoutingBean.RulesBean) ruleIterator.next()).f());
                        }
                        // New rules go right after the leading "dns-out" rules
                        ArrayList leadingDnsRules = new ArrayList<>();
                        for (Object tag : outboundTags) {
                            if (!CheckUtils.areEqual((String) tag, "dns-out")) {
                                break;
                            }
                            leadingDnsRules.add(tag);
                        }
                        existingRules.addAll(leadingDnsRules.size(), (Collection) entries);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getStringLeaf(JsonValueNode node) {
        if (node != null) {
            if (!(node instanceof JsonPrimitiveNode) || !(node.asJsonPrimitive().value instanceof String)) {
                node = null;
            }
            if (node != null) {
                return node.getContent();
            }
        }
        return null;
    }
}
