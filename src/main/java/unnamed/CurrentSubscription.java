/*
 * Value wrapper marking a subscription as the current one; equality, hash and text all come from
 * that subscription.
 */
package unnamed;

public final class CurrentSubscription implements SubscriptionState {
    public final Subscription subscription;

    public CurrentSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // This comparison and hashCode both call methods on subscription, so it must not be
            // null.
            return (obj instanceof CurrentSubscription) && this.subscription.equals(((CurrentSubscription) obj).subscription);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.subscription.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Current(subscription=" + this.subscription + ")";
    }
}
