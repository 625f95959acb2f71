package unnamed;

/** A plan of the membership screen, by its Play product id (SubscriptionsActivity.getCurrentPlan). */
public final class SubscriptionPlan {
    public final String sku;

    public SubscriptionPlan(String sku) {
        this.sku = sku;
    }
}
