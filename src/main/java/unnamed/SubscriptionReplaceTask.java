package unnamed;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.ProfileManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Imports share-link text into a subscription (or the general list) while the mutation lock is
 * held. Replacing a subscription first checks the body (invalid entries in the first counter,
 * links already stored in the second), keeps the guids of servers that come again and, on
 * success, removes the servers that are gone from the body. A Base64 body is decoded first; a full
 * JSON config (or an array of them) or a WireGuard config file is stored as custom servers
 * by ConfigImportTask case 0.
 */
public final class SubscriptionReplaceTask implements Clock {
    public final boolean verifyContent, append;
    public final String content, subscriptionId;
    public final SelectionState state;
    public final UpdateCallback callback;
    public final Counter invalidCount, droppedCount;

    public SubscriptionReplaceTask(boolean verifyContent, String content, String subscriptionId, boolean append, SelectionState state,
            UpdateCallback callback, Counter invalidCount, Counter droppedCount) {
        this.verifyContent = verifyContent; this.content = content; this.subscriptionId = subscriptionId; this.append = append;
        this.state = state; this.callback = callback; this.invalidCount = invalidCount; this.droppedCount = droppedCount;
    }

    @Override
    public Object invoke() {
        String decoded = Base64Util.decode(content);
        String text = decoded.contains("://") ? decoded : content;
        SubscriptionParseResult custom = (SubscriptionParseResult) new ConfigImportTask(0, text, subscriptionId, state, callback, true).invoke();
        if (custom.disposition != ResultCode.NOT_APPLICABLE) return custom;
        if (verifyContent) {
            SubscriptionItem item = ProfileManager.t(subscriptionId);
            SubscriptionResult checked = SubscriptionParser.processSubscription(item == null || item.m() == null ? "" : item.m(), text, false);
            text = checked.a;
            invalidCount.value = checked.b;
            droppedCount.value = checked.c;
        }
        boolean replace = !append && !StringUtils.isBlank(subscriptionId);
        List<String> old = replace ? MmkvManager.decodeServerListViaSub(subscriptionId) : new ArrayList<>();
        ProfileGroup group = null;
        if (replace) {
            ArrayList entries = new ArrayList();
            for (String guid : old) {
                ProfileItem item = ProfileManager.n(guid);
                if (item != null) entries.add(new kotlin.Pair(guid, item));
            }
            group = new ProfileGroup(subscriptionId, entries, ProfileManager.q());
        }
        SubscriptionParseResult result = ConfigParser.parseBatchConfig(text, subscriptionId, append, state, true, callback, null, group);
        if (replace && result.isSuccess()) {
            HashSet<String> keys = new HashSet<>();
            for (String line : kotlin.text.StringsKt.lines(text)) {
                ProfileItem item = SubscriptionParser.parseProfile(line.trim());
                if (item == null) continue;
                ProfileRepository.a(item, subscriptionId);
                String key = ProfileKeys.b(item);
                if (key != null) keys.add(key);
            }
            ArrayList<String> stale = new ArrayList<>();
            for (String guid : old) {
                ProfileItem item = ProfileManager.n(guid);
                if (item == null || !keys.contains(ProfileKeys.b(item))) stale.add(guid);
            }
            if (!stale.isEmpty()) MmkvManager.removeServers(stale);
        }
        return result;
    }
}
