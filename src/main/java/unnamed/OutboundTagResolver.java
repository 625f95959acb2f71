/*
 * Finds shadowsocks outbounds in a JSON routing config that can be dropped, removes them from the
 * config's outbounds array in place, and returns their tags. resolveOutboundTags reads outbounds
 * and routing.balancers, turns each balancer's selector into a list of tag prefixes, and uses
 * tagMatches to link outbounds to balancers by those prefixes. An outbound is marked when the
 * first balancer matching it leads to a shadowsocks check whose method and password fail
 * ShadowsocksCiphers.isValidKey, and no rule, fallbackTag, proxySettings or dialerProxy names it.
 * Keys are looked up case-insensitively through getMember, and asArray, asObject and
 * asStringOrNull turn wrongly typed JSON into null, so malformed parts are skipped rather than
 * failing.
 */
package unnamed;

import java.util.ArrayList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

/**
 * Drops shadowsocks outbounds picked by a balancer whose method and password fail validation,
 * as long as nothing else refers to them, and reports the tags that were removed.
 */
public abstract class OutboundTagResolver {
    /**
     * Null for any non-array input, including a Java null, since instanceof is false for null.
     */
    public static JsonArray asArray(JsonElement jsonNode) {
        if (!(jsonNode instanceof JsonArray)) {
            return null;
        }
        return jsonNode.getAsJsonArray();
    }

    /**
     * Same as asArray for objects: anything but a JsonObject gives null.
     */
    public static JsonObject asObject(JsonElement jsonNode) {
        if (!(jsonNode instanceof JsonObject)) {
            return null;
        }
        return jsonNode.getAsJsonObject();
    }

    /**
     * A missing or wrongly typed outbounds, routing or balancers member, or a balancers array
     * without objects, returns an empty list and leaves config untouched; otherwise the removed
     * tags come back in ascending outbound order.
     */
    public static List resolveOutboundTags(JsonObject config) {
        JsonArray outbounds = asArray(getMember(config, "outbounds"));
        if (outbounds == null) {
            return EmptyList.INSTANCE;
        }
        // The removals at the end go through this asList view, which Gson backs with the outbounds
        // array, so they change the config itself.
        List outboundElements = outbounds.asList();
        JsonObject routing = asObject(getMember(config, "routing"));
        if (routing == null) {
            return EmptyList.INSTANCE;
        }
        JsonArray balancersArray = asArray(getMember(routing, "balancers"));
        if (balancersArray == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList balancers = new ArrayList();
        for (JsonElement balancerNode : balancersArray.asList()) {
            JsonObject balancer = asObject(balancerNode);
            if (balancer != null) {
                balancers.add(balancer);
            }
        }
        List balancerList = balancers;
        if (balancers.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList selectorLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(balancerList, 10));
        for (JsonObject balancer : (List<JsonObject>) balancerList) {
            List selectors = null;
            JsonElement selectorNode = getMember(balancer, "selector");
            // A string selector is split on commas, so "proxy-,ss-" gives two prefixes; an array
            // keeps its string elements, turns JSON null elements into "", and drops other types;
            // any other value yields no prefixes.
            String selectorText = asStringOrNull(selectorNode);
            if (selectorText != null) {
                selectors = StringUtils.split(selectorText, new char[]{','}, 0, 6);
            } else {
                JsonArray selectorArray = asArray(selectorNode);
                if (selectorArray != null) {
                    ArrayList names = new ArrayList();
                    for (JsonElement element : selectorArray.asList()) {
                        String name;
                        if (element instanceof JsonNull) {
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
                    selectors = EmptyList.INSTANCE;
                }
            }
            selectorLists.add(selectors);
        }
        // Balancers whose selector produced no prefixes cannot match anything and are left out; if
        // none remain, nothing is removed.
        ArrayList nonEmptySelectors = new ArrayList();
        for (Object selectors : selectorLists) {
            if (!((List) selectors).isEmpty()) {
                nonEmptySelectors.add(selectors);
            }
        }
        if (nonEmptySelectors.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        // Non-object outbounds are kept as null here and get a null tag, so both lists line up
        // with outbound positions in the array.
        ArrayList outboundObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(outbounds, 10));
        for (JsonElement outboundNode : (List<JsonElement>) outboundElements) {
            outboundObjects.add(asObject(outboundNode));
        }
        ArrayList tags = new ArrayList(CollectionsKt.collectionSizeOrDefault(outboundObjects, 10));
        for (JsonObject outbound : (ArrayList<JsonObject>) outboundObjects) {
            tags.add(asStringOrNull(outbound != null ? getMember(outbound, "tag") : null));
        }
        // Tags referenced from rules, balancer fallbacks and other outbounds are never removed.
        Set referencedTags = new LinkedHashSet();
        JsonArray rules = asArray(getMember(routing, "rules"));
        if (rules != null) {
            for (JsonElement ruleNode : rules.asList()) {
                JsonObject rule = asObject(ruleNode);
                String outboundTag = asStringOrNull(rule != null ? getMember(rule, "outboundTag") : null);
                if (outboundTag != null) {
                    referencedTags.add(outboundTag);
                }
            }
        }
        // Fallback tags are collected from every balancer object, even those with no selector
        // prefixes.
        for (JsonObject balancer : (List<JsonObject>) balancerList) {
            String fallbackTag = asStringOrNull(getMember(balancer, "fallbackTag"));
            if (fallbackTag != null) {
                referencedTags.add(fallbackTag);
            }
        }
        // Chained outbounds, named through proxySettings.tag or
        // streamSettings.sockopt.dialerProxy, are protected as well.
        for (JsonObject outbound : (Iterable<JsonObject>) ListUtil.filterNotNull(outboundObjects)) {
            JsonObject proxySettings = asObject(getMember(outbound, "proxySettings"));
            String proxyTag = asStringOrNull(proxySettings != null ? getMember(proxySettings, "tag") : null);
            if (proxyTag != null) {
                referencedTags.add(proxyTag);
            }
            JsonObject streamSettings = asObject(getMember(outbound, "streamSettings"));
            JsonObject sockopt = asObject(streamSettings != null ? getMember(streamSettings, "sockopt") : null);
            String dialerProxy = asStringOrNull(sockopt != null ? getMember(sockopt, "dialerProxy") : null);
            if (dialerProxy != null) {
                referencedTags.add(dialerProxy);
            }
        }
        // Each position is checked against the balancers in order; only the first balancer whose
        // prefixes match the tag is considered, and the loop breaks after it whether or not the
        // outbound is marked.
        IntRange indices = ArrayIterable.indices(outboundObjects);
        ArrayList removableIndices = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (true) {
            IntProgressionIterator rangeIterator = (IntProgressionIterator) indexIterator;
            if (!rangeIterator.hasNext()) {
                break;
            }
            Object index = rangeIterator.next();
            int position = ((Number) index).intValue();
            JsonObject outbound = (JsonObject) outboundObjects.get(position);
            if (outbound == null) {
                continue;
            }
            String tag = (String) tags.get(position);
            if (tag == null) {
                continue;
            }
            // An empty tag counts as missing, so that outbound is never marked.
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
                    // Only a protocol equal to "shadowsocks" in any letter case can be marked;
                    // other protocols or missing settings keep the outbound.
                    if (protocol != null && protocol.equalsIgnoreCase("shadowsocks")) {
                        JsonObject settings = asObject(getMember(outbound, "settings"));
                        if (settings != null) {
                            JsonElement address = getMember(settings, "address");
                            if (address == null || address instanceof JsonNull) {
                                // Without a top-level address the credentials come from the single "servers" entry.
                                JsonArray servers = asArray(getMember(settings, "servers"));
                                JsonElement singleServer = null;
                                if (servers != null) {
                                    if ((Object) servers instanceof List) {
                                        List serverList = (List) (Object) servers;
                                        // A servers array with zero or several entries leaves no
                                        // settings, so the outbound stays.
                                        if (serverList.size() == 1) {
                                            singleServer = (JsonElement) serverList.get(0);
                                        }
                                    } else {
                                        Iterator serverIterator = servers.iterator();
                                        if (serverIterator.hasNext()) {
                                            singleServer = (JsonElement) serverIterator.next();
                                            if (serverIterator.hasNext()) {
                                                singleServer = null;
                                            }
                                        }
                                    }
                                }
                                settings = singleServer != null ? asObject(singleServer) : null;
                            }
                            if (settings != null) {
                                JsonElement methodNode = getMember(settings, "method");
                                String method;
                                // A missing or null method or password becomes "", while a
                                // non-string value leaves the outbound unmarked; the pair is
                                // marked only when ShadowsocksCiphers.isValidKey rejects it.
                                if (methodNode == null || methodNode instanceof JsonNull) {
                                    method = "";
                                } else {
                                    method = asStringOrNull(methodNode);
                                }
                                if (method != null) {
                                    JsonElement passwordNode = getMember(settings, "password");
                                    String password;
                                    if (passwordNode == null || passwordNode instanceof JsonNull) {
                                        password = "";
                                    } else {
                                        password = asStringOrNull(passwordNode);
                                    }
                                    if (password != null) {
                                        removable = !ShadowsocksCiphers.isValidKey(method, password);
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
        // Duplicate indexes collapse in the set; an empty set means there is nothing to remove.
        Set removableSet = ListUtil.toSet(removableIndices);
        if (removableSet.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        // Nothing is removed if that would leave a balancer without any outbound.
        selectorLoop:
        for (List selectors : (ArrayList<List>) nonEmptySelectors) {
            // For each balancer, all positions matching its prefixes are gathered; if some match
            // and every one is marked, the whole call returns an empty list, so a balancer
            // matching only positions 1 and 2 with both marked blocks all removals. A balancer
            // with no matches is skipped.
            IntRange selectorIndices = ArrayIterable.indices(outboundObjects);
            ArrayList matchedIndices = new ArrayList();
            Iterator matchIterator = selectorIndices.iterator();
            while (true) {
                IntProgressionIterator rangeIterator = (IntProgressionIterator) matchIterator;
                if (!rangeIterator.hasNext()) {
                    break;
                }
                Object index = rangeIterator.next();
                if (tagMatches(tags, selectors, ((Number) index).intValue())) {
                    matchedIndices.add(index);
                }
            }
            if (!matchedIndices.isEmpty()) {
                if (matchedIndices.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                // One unmarked match is enough to move on to the next balancer.
                for (Number number : (ArrayList<Number>) matchedIndices) {
                    if (!removableSet.contains(number.intValue())) {
                        continue selectorLoop;
                    }
                }
                return EmptyList.INSTANCE;
            }
        }
        // The first outbound may only go when the first kept outbound shares a balancer with it.
        if (removableSet.contains(0)) {
            // Walks positions from 0 until one is unmarked; if every outbound is marked, nothing
            // is removed.
            Iterator keptIterator = ArrayIterable.indices(outboundObjects).iterator();
            Object firstKept;
            do {
                IntProgressionIterator rangeIterator = (IntProgressionIterator) keptIterator;
                if (!rangeIterator.hasNext()) {
                    firstKept = null;
                    break;
                }
                firstKept = rangeIterator.next();
            } while (removableSet.contains(((Number) firstKept).intValue()));
            Integer keptIndex = (Integer) firstKept;
            if (keptIndex == null) {
                return EmptyList.INSTANCE;
            }
            int keptPosition = keptIndex;
            if (nonEmptySelectors.isEmpty()) {
                return EmptyList.INSTANCE;
            }
            boolean sharesBalancer = false;
            for (List selectors : (ArrayList<List>) nonEmptySelectors) {
                // With positions 0 and 1 marked and 2 kept, some balancer must match both tag 0
                // and tag 2, or the removal is cancelled.
                if (tagMatches(tags, selectors, 0) && tagMatches(tags, selectors, keptPosition)) {
                    sharesBalancer = true;
                    break;
                }
            }
            if (!sharesBalancer) {
                return EmptyList.INSTANCE;
            }
        }
        Iterable iterable = (Iterable) removableSet;
        // Removes from the highest index down so earlier removals do not shift later positions:
        // marks {1, 3} remove 3 first, then 1.
        Iterator removalIterator = ListUtil.sortedWith(iterable, Collections.reverseOrder()).iterator();
        while (removalIterator.hasNext()) {
            outboundElements.remove(((Number) removalIterator.next()).intValue());
        }
        ArrayList removedTags = new ArrayList();
        // Tags are read from the tags list built before removal, so positions still refer to the
        // original order.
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
        // The tag at index comes from the parallel tags list; a null or empty tag, or an empty
        // selector list, never matches.
        String tag = (String) tags.get(index);
        if (tag != null) {
            if (tag.length() <= 0) {
                tag = null;
            }
            if (tag != null) {
                Iterable<String> iterable = (Iterable<String>) selectors;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (String selector : iterable) {
                        // Tag "ss-tokyo" matches the selectors ["ss-"] but not ["proxy"].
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
    public static JsonElement getMember(JsonObject jsonObject, String name) {
        // Scans every entry instead of a direct get, so "Tag" and "tag" both match "tag" and the
        // later entry in iteration order decides.
        Map.Entry match = null;
        for (Object candidate : jsonObject.entrySet()) {
            Map.Entry entry = (Map.Entry) candidate;
            if (NumberParser.textEquals((String) entry.getKey(), name, true)) {
                match = entry;
            }
        }
        if (match != null) {
            return (JsonElement) match.getValue();
        }
        return null;
    }

    public static String asStringOrNull(JsonElement jsonNode) {
        // Only JSON string primitives give a value; numbers, booleans, null, objects and arrays
        // give null.
        if (!(jsonNode instanceof JsonPrimitive) || !(jsonNode.getAsJsonPrimitive().isString())) {
            return null;
        }
        return jsonNode.getAsString();
    }
}
