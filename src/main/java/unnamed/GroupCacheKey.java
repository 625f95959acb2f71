package unnamed;

/** ConnectivityState's cache key for a policy group's members: its subscription and remarks filter. */
public record GroupCacheKey(String subscriptionId, String filter) { }
