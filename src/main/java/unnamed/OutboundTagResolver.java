package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drops shadowsocks outbounds picked by a balancer whose method and password fail validation,
 * as long as nothing else refers to them, and reports the tags that were removed.
 */
public abstract class OutboundTagResolver {
    public static JsonArrayNode asArray(JsonNode jsonNode) {
        if (!(jsonNode instanceof JsonArrayNode)) {
            return null;
        }
        return jsonNode.asArrayNode();
    }

    public static JsonObjectNode asObject(JsonNode jsonNode) {
        if (!(jsonNode instanceof JsonObjectNode)) {
            return null;
        }
        return jsonNode.asObjectNode();
    }

    public static List resolveOutboundTags(JsonObjectNode config) {
        JsonArrayNode outbounds = asArray(getMember(config, "outbounds"));
        if (outbounds == null) {
            return EmptyReadOnlyList.INSTANCE;
        }
        ArrayList outboundElements = outbounds.elements;
        JsonObjectNode routing = asObject(getMember(config, "routing"));
        if (routing == null) {
            return EmptyReadOnlyList.INSTANCE;
        }
        JsonArrayNode balancersArray = asArray(getMember(routing, "balancers"));
        if (balancersArray == null) {
            return EmptyReadOnlyList.INSTANCE;
        }
        ArrayList balancers = new ArrayList();
        for (JsonNode balancerNode : (ArrayList<JsonNode>) balancersArray.elements) {
            JsonObjectNode balancer = asObject(balancerNode);
            if (balancer != null) {
                balancers.add(balancer);
            }
        }
        List balancerList = balancers;
        if (balancers.isEmpty()) {
            return EmptyReadOnlyList.INSTANCE;
        }
        ArrayList selectorLists = new ArrayList(CollectionSizes.sizeOrDefault(balancerList, 10));
        for (JsonObjectNode balancer : (List<JsonObjectNode>) balancerList) {
            List selectors = null;
            JsonNode selectorNode = getMember(balancer, "selector");
            String selectorText = asStringOrNull(selectorNode);
            if (selectorText != null) {
                selectors = StringUtils.split(selectorText, new char[]{','}, 0, 6);
            } else {
                JsonArrayNode selectorArray = asArray(selectorNode);
                if (selectorArray != null) {
                    ArrayList names = new ArrayList();
                    for (JsonNode element : (ArrayList<JsonNode>) selectorArray.elements) {
                        String name;
                        if (element instanceof JsonNullNode) {
                            name = "";
                        } else {
                            name = asStringOrNull(element);
                        }
                        if (name != null) {
                            names.add(name);
                        }
                    }
                    selectors = names;
                }
                if (selectors == null) {
                    selectors = EmptyReadOnlyList.INSTANCE;
                }
            }
            selectorLists.add(selectors);
        }
        ArrayList nonEmptySelectors = new ArrayList();
        for (Object selectors : selectorLists) {
            if (!((List) selectors).isEmpty()) {
                nonEmptySelectors.add(selectors);
            }
        }
        if (nonEmptySelectors.isEmpty()) {
            return EmptyReadOnlyList.INSTANCE;
        }
        ArrayList outboundObjects = new ArrayList(CollectionSizes.sizeOrDefault(outbounds, 10));
        for (JsonNode outboundNode : (ArrayList<JsonNode>) outboundElements) {
            outboundObjects.add(asObject(outboundNode));
        }
        ArrayList tags = new ArrayList(CollectionSizes.sizeOrDefault(outboundObjects, 10));
        for (JsonObjectNode outbound : (ArrayList<JsonObjectNode>) outboundObjects) {
            tags.add(asStringOrNull(outbound != null ? getMember(outbound, "tag") : null));
        }
        // Tags referenced from rules, balancer fallbacks and other outbounds are never removed.
        Set referencedTags = new LinkedHashSet();
        JsonArrayNode rules = asArray(getMember(routing, "rules"));
        if (rules != null) {
            for (JsonNode ruleNode : (ArrayList<JsonNode>) rules.elements) {
                JsonObjectNode rule = asObject(ruleNode);
                String outboundTag = asStringOrNull(rule != null ? getMember(rule, "outboundTag") : null);
                if (outboundTag != null) {
                    referencedTags.add(outboundTag);
                }
            }
        }
        for (JsonObjectNode balancer : (List<JsonObjectNode>) balancerList) {
            String fallbackTag = asStringOrNull(getMember(balancer, "fallbackTag"));
            if (fallbackTag != null) {
                referencedTags.add(fallbackTag);
            }
        }
        for (JsonObjectNode outbound : (Iterable<JsonObjectNode>) ListUtil.filterNotNull(outboundObjects)) {
            JsonObjectNode proxySettings = asObject(getMember(outbound, "proxySettings"));
            String proxyTag = asStringOrNull(proxySettings != null ? getMember(proxySettings, "tag") : null);
            if (proxyTag != null) {
                referencedTags.add(proxyTag);
            }
            JsonObjectNode streamSettings = asObject(getMember(outbound, "streamSettings"));
            JsonObjectNode sockopt = asObject(streamSettings != null ? getMember(streamSettings, "sockopt") : null);
            String dialerProxy = asStringOrNull(sockopt != null ? getMember(sockopt, "dialerProxy") : null);
            if (dialerProxy != null) {
                referencedTags.add(dialerProxy);
            }
        }
        IndexRange indices = ArrayIterable.indices(outboundObjects);
        ArrayList removableIndices = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) indexIterator;
            if (!rangeIterator.hasNext) {
                break;
            }
            Object index = rangeIterator.next();
            int position = ((Number) index).intValue();
            JsonObjectNode outbound = (JsonObjectNode) outboundObjects.get(position);
            if (outbound == null) {
                continue;
            }
            String tag = (String) tags.get(position);
            if (tag == null) {
                continue;
            }
            if (tag.length() <= 0) {
                tag = null;
            }
            if (tag == null || referencedTags.contains(tag) || nonEmptySelectors.isEmpty()) {
                continue;
            }
            for (List selectors : (ArrayList<List>) nonEmptySelectors) {
                if (tagMatches(tags, selectors, position)) {
                    String protocol = asStringOrNull(getMember(outbound, "protocol"));
                    boolean removable = false;
                    if (protocol != null && protocol.equalsIgnoreCase("shadowsocks")) {
                        JsonObjectNode settings = asObject(getMember(outbound, "settings"));
                        if (settings != null) {
                            JsonNode address = getMember(settings, "address");
                            if (address == null || address instanceof JsonNullNode) {
                                // Without a top-level address the credentials come from the single "servers" entry.
                                JsonArrayNode servers = asArray(getMember(settings, "servers"));
                                JsonNode singleServer = null;
                                if (servers != null) {
                                    if ((Object) servers instanceof List) {
                                        List serverList = (List) (Object) servers;
                                        if (serverList.size() == 1) {
                                            singleServer = (JsonNode) serverList.get(0);
                                        }
                                    } else {
                                        Iterator serverIterator = servers.elements.iterator();
                                        if (serverIterator.hasNext()) {
                                            singleServer = (JsonNode) serverIterator.next();
                                            if (serverIterator.hasNext()) {
                                                singleServer = null;
                                            }
                                        }
                                    }
                                }
                                settings = singleServer != null ? asObject(singleServer) : null;
                            }
                            if (settings != null) {
                                JsonNode methodNode = getMember(settings, "method");
                                String method;
                                if (methodNode == null || methodNode instanceof JsonNullNode) {
                                    method = "";
                                } else {
                                    method = asStringOrNull(methodNode);
                                }
                                if (method != null) {
                                    JsonNode passwordNode = getMember(settings, "password");
                                    String password;
                                    if (passwordNode == null || passwordNode instanceof JsonNullNode) {
                                        password = "";
                                    } else {
                                        password = asStringOrNull(passwordNode);
                                    }
                                    if (password != null) {
                                        removable = !ShadowsocksValidator.isValid(method, password);
                                    }
                                }
                            }
                        }
                    }
                    if (removable) {
                        removableIndices.add(index);
                    }
                    break;
                }
            }
        }
        Set removableSet = ListUtil.toSet(removableIndices);
        if (removableSet.isEmpty()) {
            return EmptyReadOnlyList.INSTANCE;
        }
        // Nothing is removed if that would leave a balancer without any outbound.
        selectorLoop:
        for (List selectors : (ArrayList<List>) nonEmptySelectors) {
            IndexRange selectorIndices = ArrayIterable.indices(outboundObjects);
            ArrayList matchedIndices = new ArrayList();
            Iterator matchIterator = selectorIndices.iterator();
            while (true) {
                IndexRangeIterator rangeIterator = (IndexRangeIterator) matchIterator;
                if (!rangeIterator.hasNext) {
                    break;
                }
                Object index = rangeIterator.next();
                if (tagMatches(tags, selectors, ((Number) index).intValue())) {
                    matchedIndices.add(index);
                }
            }
            if (!matchedIndices.isEmpty()) {
                if (matchedIndices.isEmpty()) {
                    return EmptyReadOnlyList.INSTANCE;
                }
                for (Number number : (ArrayList<Number>) matchedIndices) {
                    if (!removableSet.contains(number.intValue())) {
                        continue selectorLoop;
                    }
                }
                return EmptyReadOnlyList.INSTANCE;
            }
        }
        // The first outbound may only go when the first kept outbound shares a balancer with it.
        if (removableSet.contains(0)) {
            Iterator keptIterator = ArrayIterable.indices(outboundObjects).iterator();
            Object firstKept;
            do {
                IndexRangeIterator rangeIterator = (IndexRangeIterator) keptIterator;
                if (!rangeIterator.hasNext) {
                    firstKept = null;
                    break;
                }
                firstKept = rangeIterator.next();
            } while (removableSet.contains(((Number) firstKept).intValue()));
            Integer keptIndex = (Integer) firstKept;
            if (keptIndex == null) {
                return EmptyReadOnlyList.INSTANCE;
            }
            int keptPosition = keptIndex;
            if (nonEmptySelectors.isEmpty()) {
                return EmptyReadOnlyList.INSTANCE;
            }
            boolean sharesBalancer = false;
            for (List selectors : (ArrayList<List>) nonEmptySelectors) {
                if (tagMatches(tags, selectors, 0) && tagMatches(tags, selectors, keptPosition)) {
                    sharesBalancer = true;
                    break;
                }
            }
            if (!sharesBalancer) {
                return EmptyReadOnlyList.INSTANCE;
            }
        }
        Iterable iterable = (Iterable) removableSet;
        Iterator removalIterator = ListUtil.sortedWith(iterable, IndexComparators.REMOVAL_ORDER).iterator();
        while (removalIterator.hasNext()) {
            outboundElements.remove(((Number) removalIterator.next()).intValue());
        }
        ArrayList removedTags = new ArrayList();
        for (Object index : (Iterable) ListUtil.sorted(iterable)) {
            String removedTag = (String) tags.get(((Number) index).intValue());
            if (removedTag != null) {
                removedTags.add(removedTag);
            }
        }
        return removedTags;
    }

    /** A selector matches an outbound whose non-empty tag starts with it. */
    public static final boolean tagMatches(ArrayList tags, List selectors, int index) {
        String tag = (String) tags.get(index);
        if (tag != null) {
            if (tag.length() <= 0) {
                tag = null;
            }
            if (tag != null) {
                Iterable<String> iterable = (Iterable<String>) selectors;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (String selector : iterable) {
                        if (NumberParser.startsWith(tag, selector, false)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Looks up a member by case-insensitive key; the last matching key wins. */
    public static JsonNode getMember(JsonObjectNode jsonObject, String name) {
        Map.Entry match = null;
        for (Object candidate : jsonObject.members.entrySet()) {
            Map.Entry entry = (Map.Entry) candidate;
            if (NumberParser.textEquals((String) entry.getKey(), name, true)) {
                match = entry;
            }
        }
        if (match != null) {
            return (JsonNode) match.getValue();
        }
        return null;
    }

    public static String asStringOrNull(JsonNode jsonNode) {
        if (!(jsonNode instanceof JsonPrimitiveNode) || !(jsonNode.asPrimitiveNode().value instanceof String)) {
            return null;
        }
        return jsonNode.asString();
    }
}
