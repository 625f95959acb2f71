package unnamed;

import com.belvetec.ang.dto.EConfigType;

/** ConnectivityState's cache key for whether a profile (or a group/chain by its members) is usable. */
public record UsableCacheKey(EConfigType type, String subscriptionId, String groupSubscriptionId, String groupFilter, String chain) { }
