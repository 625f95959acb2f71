package com.belvetec.ang.handler;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.ServerAffiliationInfo;
import com.belvetec.ang.dto.SubscriptionItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;

/** The server, subscription and settings stores of MmkvManager under the names the rest of the app uses. */
public class ProfileManager extends MmkvManager {
    public static final ProfileManager INSTANCE = new ProfileManager();
    public static final ProfileManager a = INSTANCE;
    public static final Lazy<MMKV> storage = assetStorage;
    public static final Lazy<MMKV> assetUrlStorage = assetStorage;

    protected ProfileManager() { }

    public static MMKV getSettings() { return settings(); }
    public static MMKV getSettingsStorage() { return settings(); }
    public static MMKV getStorage() { return settings(); }
    public static MMKV getStore() { return settings(); }
    public static MMKV getKeyValueStore() { return settings(); }
    public static MMKV settingsStore() { return settings(); }
    public static MMKV speedTestStore() { return settings(); }
    public static MMKV storage() { return settings(); }
    public static MMKV store() { return settings(); }
    public static MMKV serverStore() { return mainStorage(); }
    public static MMKV serverRawStorage() { return rawStorage(); }
    public static MMKV getLegacyStore() { return serverConfigStorage(); }
    public static MMKV getProtectedStore() { return protectedConfigStorage(); }
    public static MMKV secondaryStorage() { return MMKV.o("PROFILE_FULL_CONFIG"); }

    public static void check(String message, boolean condition) { requireState(message, condition); }
    public static void checkOrThrow(String message, boolean condition) { requireState(message, condition); }
    public static boolean isStorageReady() { return true; }
    public static void invalidateCache() { }
    public static void refreshCache() { }

    // ---- servers
    public static ArrayList<String> getServerList() { return decodeServerList(); }
    public static ArrayList<String> getServerGuids() { return decodeServerList(); }
    public static ArrayList<String> getServerOrder() { return decodeServerList(); }
    public static ArrayList<String> q() { return decodeServerList(); }
    public static boolean saveServerList(List<String> guids) { return saveServerGuids(guids); }
    public static boolean reorderServers(List<String> guids) { return saveServerGuids(guids); }

    public static ProfileItem decodeProfile(String guid) { return decodeServerConfig(guid); }
    public static ProfileItem findProfile(String guid) { return decodeServerConfig(guid); }
    public static ProfileItem lookup(String guid) { return decodeServerConfig(guid); }
    public static ProfileItem n(String guid) { return decodeServerConfig(guid); }
    public static ProfileItem resolveSelection(String guid) { return decodeServerConfig(guid); }
    /** The server being edited, for the edit screens. */
    public static ProfileItem buildItems(String guid) { return decodeServerConfig(guid); }
    public static boolean isValid(String guid) { return decodeServerConfig(guid) != null; }
    public static boolean isProfileEnabled(String guid) { return decodeServerConfig(guid) != null; }

    public static String getSelectedGuid() { return getSelectedServer(); }
    public static String getSelectedServerGuid() { return getSelectedServer(); }
    public static String getSelectedServerId() { return getSelectedServer(); }
    public static String selectedServerId() { return getSelectedServer(); }
    public static String selectedServer() { return getSelectedServer(); }
    public static String getCurrentSelection() { return getSelectedServer(); }

    public static String getActiveProfileName() {
        ProfileItem item = decodeServerConfig(getSelectedServer());
        return item == null ? null : item.getRemarks();
    }

    public static boolean isConfigured(ProfileManager manager, Object unused, int mask) { return decodeServerConfig(getSelectedServer()) != null; }

    public static boolean selectServer(String guid) { return activateServer(guid); }
    public static boolean confirmSelection(String guid) { return activateServer(guid); }
    public static void k0(String guid) { setSelectServer(guid); }

    /** Selects the server and reads the selection back. */
    public static boolean F0(String guid) {
        return setSelectServer(guid) && guid.equals(getSelectedServer());
    }

    public static String saveServer(ProfileItem item, String guid) { return encodeServerConfig(guid, item); }
    public static String saveProfile(ProfileItem item, String guid) { return encodeServerConfig(guid, item); }
    public static String encodeProfile(ProfileItem item, String guid) { return encodeServerConfig(guid, item); }
    public static String computeKey(ProfileItem item, String guid) { return encodeServerConfig(guid, item); }
    public static String computeKeyWith(ProfileItem item, String guid, boolean keepAddedTime) { return encodeServerConfig(guid, item); }
    public static String insertProfile(ProfileItem item, String guid, boolean raw) { return encodeServerConfig(guid, item); }

    /** Stores each server under the subscription; returns how many were stored. */
    public static int saveServers(List<ProfileItem> items, String subscriptionId) {
        int count = 0;
        for (ProfileItem item : items) {
            item.setSubscriptionId(subscriptionId);
            if (!encodeServerConfig("", item).isEmpty()) count++;
        }
        return count;
    }

    /** Writes a server's full JSON to the full-config store, protected when asked. */
    public static boolean saveServerConfig(String guid, String json, boolean isProtected) {
        return secondaryStorage().encode(guid, isProtected ? protect(json) : json);
    }

    public static void removeProfile(String guid) { removeServer(guid); }
    /** Clears the stored test results of [guids] (the reset before a ping-all). */
    public static void deleteProfiles(List<String> guids) { for (String guid : guids) encodeServerTestDelayMillis(guid, 0); }

    public static boolean saveServerRaw(String guid, String content) { return encodeServerRaw(guid, content); }
    public static boolean saveRawConfig(String guid, String content) { return encodeServerRaw(guid, content); }
    public static boolean storeRawConfig(String guid, String content) { return encodeServerRaw(guid, content); }
    public static boolean tryStoreRawConfig(String guid, String content) { return encodeServerRaw(guid, content); }
    public static String getServerRaw(String guid) { return readRawProfile(guid); }

    public static ServerAffiliationInfo getServerAffiliationInfo(String guid) { return getAffiliationInfo(guid); }
    public static ServerAffiliationInfo affiliationInfo(String guid) { return getAffiliationInfo(guid); }
    public static void saveLatency(long delay, String guid) { encodeServerTestDelayMillis(guid, delay); }

    /** Puts the snapshot's servers, order and selection back. */
    public static void applySnapshot(MmkvManager$SubscriptionServersSnapshot snapshot) {
        for (MmkvManager$StoredServerSnapshot s : snapshot.servers()) {
            if (s.getProfile() != null) serverConfigStorage().encode(s.getGuid(), gson.toJson(s.getProfile()));
            rawStorage().encode(s.getGuid(), s.getRaw());
            affiliationStorage().encode(s.getGuid(), s.getAffiliation());
            areaStorage().encode(s.getGuid(), s.getArea());
        }
        saveServerGuids(snapshot.getServerOrder());
        if (snapshot.getSelectedGuid() == null) mainStorage().removeValueForKey(KEY_SELECTED_SERVER);
        else setSelectServer(snapshot.getSelectedGuid());
        syncAll();
    }

    /** Whether the stores hold what the snapshot holds. */
    public static boolean checkSnapshot(MmkvManager$SubscriptionServersSnapshot snapshot) {
        if (!decodeServerList().equals(snapshot.getServerOrder())) return false;
        String selected = getSelectedServer();
        if (snapshot.getSelectedGuid() == null ? selected != null : !snapshot.getSelectedGuid().equals(selected)) return false;
        for (MmkvManager$StoredServerSnapshot s : snapshot.servers()) {
            if (s.getProfile() != null && !s.getProfile().equals(decodeServerConfig(s.getGuid()))) return false;
        }
        return true;
    }

    public static MmkvManager$SubscriptionServersSnapshot loadSubscriptionServers(String subscriptionId) {
        return snapshotSubscriptionServers(subscriptionId);
    }

    /** Finishes deletions recorded in the deletion-intent store; false when one could not be finished. */
    public static boolean resolvePendingDeletion(boolean wait) {
        MMKV intents = MMKV.o("SERVER_DELETION_INTENT");
        for (String guid : intents.allKeys()) {
            removeServer(guid);
            intents.removeValueForKey(guid);
        }
        return intents.count() == 0;
    }

    /** Whether every listed server has a stored config. */
    public static Boolean checkIntegrity(Object unused) {
        for (String guid : decodeServerList()) if (decodeServerConfig(guid) == null) return false;
        return true;
    }

    public static boolean prepareManagedSubscription() { return true; }

    // ---- subscriptions
    public static List<Pair<String, SubscriptionItem>> getSubscriptions() { return decodeSubscriptions(); }
    public static List<Pair<String, SubscriptionItem>> v() { return decodeSubscriptions(); }
    public static SubscriptionItem getSubscription(String id) { return findItem(id); }
    public static SubscriptionItem getSubscriptionItem(String id) { return findItem(id); }
    public static SubscriptionItem subscriptionItem(String id) { return findItem(id); }
    public static SubscriptionItem findSubscription(String id) { return findItem(id); }
    public static SubscriptionItem findByKey(String id) { return findItem(id); }
    public static SubscriptionItem t(String id) { return findItem(id); }
    public static String saveSubscription(String id, SubscriptionItem item) { return encodeSubscription(id, item); }
    public static String K(String id, SubscriptionItem item) { return encodeSubscription(id, item); }
    public static ArrayList<String> getServersForSubscription(String id) { return decodeServerListViaSub(id); }

    public static ArrayList<String> getSubscriptionIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Pair<String, SubscriptionItem> p : decodeSubscriptions()) ids.add(p.getFirst());
        return ids;
    }

    public static String getSubscriptionFilter(String id) {
        SubscriptionItem item = findItem(id);
        return item == null ? null : item.getFilter();
    }

    /** No replacement of this subscription is still journaled. */
    public static boolean isRecoveryComplete(ProfileManager manager, String subscriptionId, int mask) {
        return !journalStorage().containsKey(subscriptionId);
    }

    // ---- rules and assets
    public static ArrayList<RulesetItem> getRules() { return decodeRoutingRulesets(); }
    public static ArrayList<RulesetItem> getRulesets() { return decodeRoutingRulesets(); }
    public static void saveRules(List<RulesetItem> rules) { encodeRoutingRulesets(rules); }

    // ---- settings
    public static boolean setString(String key, String value) { return putString(key, value); }
    public static boolean storeString(String key, String value) { return putString(key, value); }
    public static boolean setLong(long value, String key) { return putLong(value, key); }
    public static boolean writeLong(long value, String key) { return putLong(value, key); }
    public static boolean storeSequence(long value, String key) { return putLong(value, key); }
    public static boolean persistGeneration(long value, String key) { return putLong(value, key); }

    public static boolean removeStartOutcome(String key) {
        settings().removeValueForKey(key);
        return !settings().containsKey(key);
    }

    public Map<String, String> getAllWithPrefix(String prefix) { return settingsWithPrefix(prefix); }

    /** The next VPN start sequence, above every one handed out or recorded so far. */
    public static synchronized Long allocateStartSequence(Object unused, Object unused2) {
        long next = Math.max(settings().decodeLong("vpn_start_sequence_counter", 0L), settings().decodeLong("vpn_latest_start_sequence", 0L)) + 1;
        return settings().encode("vpn_start_sequence_counter", next) ? next : null;
    }

    public static Long nextSequence(Object unused, Object unused2) { return allocateStartSequence(unused, unused2); }
}
