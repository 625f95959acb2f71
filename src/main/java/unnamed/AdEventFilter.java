/*
 * Picks which event parameter keys to drop when a key set holds more than 25 keys. filterKeys
 * builds one ordered list from the present keys: mediation keys first, in MEDIATION_KEYS order,
 * then the keys in neither list, then the AD_KEYS entries. The last two groups are sorted. The
 * list is then cut to the overflow count, so ad keys are dropped last.
 */
package unnamed;

import java.util.Collections;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AdEventFilter {

    // Keys for mediation telemetry
    public static final List MEDIATION_KEYS = ArrayIterable.asList(new String[]{
            "mediation_ab_test_variant", "mediation_variant", "mediation_ab_test", "mediation_group",
            "source_instance_id", "source_instance", "ad_source_instance_id", "ad_source_instance_name",
            "adapter_class_name", "waterfall_errors", "mediation_adapter", "loaded_adapter",
            "ad_source_id", "ad_source", "response_id", "request_age_ms", "cache_age_ms", "loaded_latency_ms"
    });

    /**
     * Core ad event fields. filterKeys ranks these last, so they are dropped only after every
     * other present key.
     */
    public static final Set AD_KEYS = ArraysUtil.toSet(new String[]{
            "ad_type", "ad_format", "placement", "ad_unit_id", "request_trace_id", "reason",
            "error_code", "error_domain", "error_message", "response_code", "success",
            "reward_amount", "reward_type", "value", "value_micros", "currency", "failure_category",
            "load_latency_ms", "load_latency_bucket", "network_type", "network_validated", "vpn_core_running", "vpn_daemon_state", "connectivity_age_ms", "mobile_operator", "mobile_country"
    });

    private static final int MAX_FILTERED_KEYS = 25;

    // Returns the first (size - 25) keys, taking present mediation keys first,
    // then the other keys outside AD_KEYS, then the AD_KEYS entries.
    public static List filterKeys(Set keys) {
        // Overflow count. A set of 25 or fewer keys gives zero and the empty result, for example
        // 27 keys give excess 2.
        int excess = keys.size() - MAX_FILTERED_KEYS;
        if (excess < 0) {
            excess = 0;
        }
        List none = kotlin.collections.CollectionsKt.emptyList();
        if (excess == 0) {
            return none;
        }

        // This walks MEDIATION_KEYS rather than the set, so the result follows that list's order.
        // The cast requires each listed element to be a String.
        ArrayList presentMediationKeys = new ArrayList<>();
        for (Object key : (Iterable) MEDIATION_KEYS) {
            if (keys.contains((String) key)) {
                presentMediationKeys.add(key);
            }
        }

        Iterable keyIterable = (Iterable) keys;
        Sequence nonAdKeys = SequencesKt.filterNot(CollectionsKt.asSequence(keyIterable), AD_KEYS::contains);
        // Removing the mediation keys already taken keeps every key to one place in the combined
        // list. Sorting gives an order that does not depend on the set's iteration order.
        ArrayList otherKeys = (ArrayList) SequencesKt.toCollection(SequencesKt.filterNot(nonAdKeys, presentMediationKeys::contains), new ArrayList());
        Collections.sort(otherKeys);
        Iterator otherIterator = otherKeys.iterator();
        List otherKeyList;
        // An empty group becomes the shared empty list, a single key becomes a singleton and more
        // keys become a fresh list. Each way gives the same sorted order.
        if (!otherIterator.hasNext()) {
            otherKeyList = none;
        } else {
            Object first = otherIterator.next();
            if (!otherIterator.hasNext()) {
                otherKeyList = Collections.singletonList(first);
            } else {
                ArrayList copy = new ArrayList<>();
                copy.add(first);
                while (otherIterator.hasNext()) {
                    copy.add(otherIterator.next());
                }
                otherKeyList = copy;
            }
        }

        // Keys found in AD_KEYS form the final group, sorted the same way.
        ArrayList adKeys = (ArrayList) SequencesKt.toCollection(SequencesKt.filter(CollectionsKt.asSequence(keyIterable), AD_KEYS::contains), new ArrayList());
        Collections.sort(adKeys);
        Iterator adIterator = adKeys.iterator();
        List adKeyList = none;
        if (adIterator.hasNext()) {
            Object first = adIterator.next();
            if (!adIterator.hasNext()) {
                adKeyList = Collections.singletonList(first);
            } else {
                ArrayList copy = new ArrayList<>();
                copy.add(first);
                while (adIterator.hasNext()) {
                    copy.add(adIterator.next());
                }
                adKeyList = copy;
            }
        }

        // Example: 27 keys that include mediation_group and source_instance give excess 2. The
        // result is exactly those two, in that order, and no other key is touched.
        return ListUtil.take(ListUtil.plus(ListUtil.plus(presentMediationKeys, (Iterable) otherKeyList), (Iterable) adKeyList), excess);
    }

}
