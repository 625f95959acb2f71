package unnamed;

public abstract class LayoutKeys {
    public static final SubscriptionRepository KEYS = SubscriptionRepository.of("nm", "ind", "ks", "hd");
}
