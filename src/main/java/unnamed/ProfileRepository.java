package unnamed;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.LinkedHashMap;

/**
 * Profiles as a whole: which subscription a profile belongs to, which ones are premium (the fixed
 * premium subscription) and an access snapshot of the stored profiles taken after an import.
 */
public final class ProfileRepository {
    public static final String PREMIUM_ID = "30e3cf73579bd567ce998616eb165388";
    public static final ProfileRepository INSTANCE = new ProfileRepository(new LinkedHashMap<>());
    public static final ProfileRepository a = INSTANCE;

    public final LinkedHashMap<String, ProfileItem> profiles;

    public ProfileRepository(LinkedHashMap<String, ProfileItem> profiles) { this.profiles = profiles; }

    public static void a(ProfileItem item, String subscriptionId) { item.setSubscriptionId(subscriptionId); }
    public static void assignSubscription(ProfileItem item, String subscriptionId) { a(item, subscriptionId); }
    public static void save(ProfileItem item, String subscriptionId) { a(item, subscriptionId); }

    /** A premium profile: it needs the membership and is never shared. */
    public static boolean f(ProfileItem item) { return PREMIUM_ID.equals(item.getSubscriptionId()); }

    public static boolean isEnabled(ProfileItem item) { return !f(item) || g(); }
    public static boolean isProfileUsable(ProfileItem item) { return isEnabled(item); }

    /** Whether the membership is active: the entitlement store's local proof decides. */
    public static boolean g() { return ConnectivityUtils.hasLocalEntitlement(); }

    /** True when a stored profile has the same key in the same subscription. */
    public static boolean containsProfile(ProfileItem item) {
        String key = ProfileKeys.b(item);
        if (key == null) return false;
        for (ProfileItem stored : c().profiles.values()) {
            if (stored != null && key.equals(ProfileKeys.b(stored)) && java.util.Objects.equals(stored.getSubscriptionId(), item.getSubscriptionId())) return true;
        }
        return false;
    }

    /** The stored profiles by guid, read at once. */
    public static ProfileRepository c() {
        LinkedHashMap<String, ProfileItem> map = new LinkedHashMap<>();
        for (String guid : ProfileManager.q()) map.put(guid, ProfileManager.n(guid));
        return new ProfileRepository(map);
    }

    public ProfileItem d(String guid) { return profiles.get(guid); }

    /** Whether the profile may be used: premium ones only with the membership. */
    public boolean a(ProfileItem item, boolean entitled) { return item != null && (entitled || !f(item)); }
    public static boolean isProfileAllowed(ProfileItem item, boolean entitled) { return INSTANCE.a(item, entitled); }
}
