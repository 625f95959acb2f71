package com.belvetec.ang.handler;

/** What removing a subscription did. */
public final class MmkvManager$SubscriptionRemovalResult {
    private final String subscriptionId;
    private final int removedServers;
    private final boolean removed;

    public MmkvManager$SubscriptionRemovalResult(String subscriptionId, int removedServers, boolean removed) {
        this.subscriptionId = subscriptionId;
        this.removedServers = removedServers;
        this.removed = removed;
    }

    public String getSubscriptionId() { return subscriptionId; }
    public int getRemovedServers() { return removedServers; }
    public boolean isRemoved() { return removed; }
}
