package unnamed;

/** What the membership screen shows of the user's subscription; CurrentSubscription holds the current one. */
public interface SubscriptionState {
}
