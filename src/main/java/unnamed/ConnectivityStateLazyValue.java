package unnamed;

import com.belvetec.ang.dto.ProfileItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** ConnectivityState's lazy values: 1 the servers of a group without subscription (every usable server: premium ones only with the membership), 2 those by subscription id, 3 whether any is usable. */
public final class ConnectivityStateLazyValue implements Function0<Object> {
    private final ConnectivityState state;
    private final int kind;

    public ConnectivityStateLazyValue(ConnectivityState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke() {
        List<ProfileItem> valid = ((List<ProfileItem>) state.getValidProfiles()).stream().filter(ProfileRepository::isProfileUsable).toList();
        if (kind == 1) return valid;
        if (kind == 3) return !valid.isEmpty();
        Map<String, List<ProfileItem>> bySubscription = new LinkedHashMap<>();
        for (Object p : valid) bySubscription.computeIfAbsent(((ProfileItem) p).getSubscriptionId(), k -> new ArrayList<>()).add((ProfileItem) p);
        return bySubscription;
    }
}
