package com.belvetec.ang.handler;

import android.util.Base64;

import com.belvetec.ang.dto.AssetUrlItem;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.ServerAffiliationInfo;
import com.belvetec.ang.dto.ServerAreaInfo;
import com.belvetec.ang.dto.SubscriptionItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

/**
 * The app's stores: server list and selection (MAIN), one JSON entry per server (SERVER_CONFIG), its raw
 * custom config, test result and area, subscriptions (SUB), assets (ASSET) and settings (SETTING).
 */
public class MmkvManager {
    public static final MmkvManager INSTANCE = new MmkvManager();
    public static final String KEY_SERVER_LIST = "ANG_CONFIGS";
    public static final String KEY_SELECTED_SERVER = "SELECTED_SERVER";
    public static final String KEY_SUB_INDEX = "SUBSCRIPTION_INDEX";
    public static final String KEY_ROUTING_RULES = "pref_routing_ruleset";
    public static final int MAX_SERVERS = 50000;
    static final String PROTECTED_PREFIX = "protected-v1:";
    static final Gson gson = new Gson();

    public static final Lazy<MMKV> assetStorage = lazy("ASSET");
    public static final Lazy<MMKV> replacementStorage = lazy("SUBSCRIPTION_REPLACEMENT_JOURNAL");

    protected MmkvManager() { }

    static Lazy<MMKV> lazy(String id) { return LazyKt.lazy(() -> MMKV.o(id)); }

    public static MMKV mainStorage() { return MMKV.o("MAIN"); }
    public static MMKV settings() { return MMKV.o("SETTING"); }
    public static MMKV settingsStorage() { return settings(); }
    public static MMKV mmkv() { return settings(); }
    public static MMKV serverConfigStorage() { return MMKV.o("SERVER_CONFIG"); }
    public static MMKV rawStorage() { return MMKV.o("SERVER_RAW"); }
    public static MMKV affiliationStorage() { return MMKV.o("SERVER_AFF"); }
    public static MMKV areaStorage() { return MMKV.o("SERVER_AREA"); }
    public static MMKV subscriptionStorage() { return MMKV.o("SUB"); }
    public static MMKV journalStorage() { return replacementStorage.getValue(); }
    public static MMKV protectedConfigStorage() { return MMKV.o("PROFILE_PROTECTED_CONFIG"); }

    static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void requireState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static void syncAll() {
        mainStorage().sync();
        serverConfigStorage().sync();
        rawStorage().sync();
        affiliationStorage().sync();
        areaStorage().sync();
        subscriptionStorage().sync();
        settings().sync();
    }

    public static boolean isServerStorageReady() { return true; }
    public static boolean isSubscriptionStorageReady(boolean wait) { return true; }
    public boolean canModifyServers(boolean wait) { return true; }

    // ---- settings
    public static boolean putString(String key, String value) { return settings().encode(key, value); }
    public static boolean putSetting(String key, String value) { return putString(key, value); }
    public static boolean putLong(long value, String key) { return settings().encode(key, value); }
    public static void removeKey(String key) { settings().removeValueForKey(key); }

    public Map<String, String> settingsWithPrefix(String prefix) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : settings().allKeys()) {
            if (key.startsWith(prefix)) out.put(key, settings().decodeString(key));
        }
        return out;
    }

    // ---- servers
    public static ArrayList<String> decodeServerList() {
        String json = mainStorage().decodeString(KEY_SERVER_LIST);
        ArrayList<String> list = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static ArrayList<String> serverGuids() { return decodeServerList(); }
    public static ArrayList<String> storedProfileGuids() { return new ArrayList<>(Arrays.asList(serverConfigStorage().allKeys())); }

    public static boolean saveServerGuids(List<String> guids) { return mainStorage().encode(KEY_SERVER_LIST, gson.toJson(guids)); }

    public static String getSelectedServer() { return mainStorage().decodeString(KEY_SELECTED_SERVER); }

    public static boolean setSelectServer(String guid) { return mainStorage().encode(KEY_SELECTED_SERVER, guid); }

    public static boolean activateServer(String guid) { return getProfile(guid) != null && setSelectServer(guid); }

    /** The stored server, from the plain store or else the protected one. */
    public static ProfileItem decodeServerConfig(String guid) {
        if (guid == null || guid.isEmpty()) return null;
        ProfileItem item = fromJson(serverConfigStorage().decodeString(guid), ProfileItem.class);
        if (item == null) item = fromJson(unprotect(protectedConfigStorage().decodeString(guid)), ProfileItem.class);
        if (item != null) item.setGuid(guid);
        return item;
    }

    /** Encodes text for the protected stores; unprotect reverses it and passes other text through. */
    public static String protect(String text) {
        return PROTECTED_PREFIX + Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String unprotect(String text) {
        if (text == null || !text.startsWith(PROTECTED_PREFIX)) return text;
        return new String(Base64.decode(text.substring(PROTECTED_PREFIX.length()), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static ProfileItem getProfile(String guid) { return decodeServerConfig(guid); }

    /** Stores a server under guid (a new guid when blank), appends it to the list, selects it if none is. */
    public static String encodeServerConfig(String guid, ProfileItem config) {
        String key = guid == null || guid.trim().isEmpty() ? UUID.randomUUID().toString().replace("-", "") : guid;
        config.setGuid(null);
        boolean ok = serverConfigStorage().encode(key, gson.toJson(config));
        config.setGuid(key);
        if (!ok) return "";
        ArrayList<String> list = decodeServerList();
        if (!list.contains(key)) {
            list.add(0, key);
            saveServerGuids(list);
            String selected = getSelectedServer();
            if (selected == null || selected.isEmpty()) setSelectServer(key);
        }
        return key;
    }

    public static void refreshServer(String guid) {
        ProfileItem item = decodeServerConfig(guid);
        if (item != null) encodeServerConfig(guid, item);
    }

    /** Removes the server and all stored for it; true when it is no longer stored. */
    public static boolean removeServer(String guid) {
        if (guid == null || guid.isEmpty()) return false;
        if (guid.equals(getSelectedServer())) mainStorage().removeValueForKey(KEY_SELECTED_SERVER);
        ArrayList<String> list = decodeServerList();
        list.remove(guid);
        saveServerGuids(list);
        serverConfigStorage().removeValueForKey(guid);
        protectedConfigStorage().removeValueForKey(guid);
        rawStorage().removeValueForKey(guid);
        affiliationStorage().removeValueForKey(guid);
        areaStorage().removeValueForKey(guid);
        return decodeServerConfig(guid) == null;
    }

    /** Removes the servers and says which were removed. */
    public static ServerRemovalResult removeServers(Collection<String> guids) {
        ArrayList<String> removed = new ArrayList<>();
        for (String guid : guids) {
            if (decodeServerConfig(guid) != null) removed.add(guid);
            removeServer(guid);
        }
        return new ServerRemovalResult(removed, decodeServerList().stream().noneMatch(guids::contains));
    }

    public static ArrayList<String> decodeServerListViaSub(String subscriptionId) {
        ArrayList<String> out = new ArrayList<>();
        for (String guid : decodeServerList()) {
            ProfileItem item = decodeServerConfig(guid);
            if (item != null && subscriptionId != null && subscriptionId.equals(item.getSubscriptionId())) out.add(guid);
        }
        return out;
    }

    public static ServerRemovalResult removeServerViaSubid(String subscriptionId) {
        return removeServers(decodeServerListViaSub(subscriptionId));
    }

    public static String readRawProfile(String guid) { return unprotect(rawStorage().decodeString(guid)); }
    public static String readCustomConfig(String guid) { return readRawProfile(guid); }
    public static String getServerContent(String guid) { return readRawProfile(guid); }

    public static boolean encodeServerRaw(String guid, String config) { return rawStorage().encode(guid, config); }

    public static ServerAffiliationInfo getAffiliationInfo(String guid) {
        return guid == null ? null : fromJson(affiliationStorage().decodeString(guid), ServerAffiliationInfo.class);
    }

    public static void encodeServerTestDelayMillis(String guid, long delay) {
        if (guid == null || guid.isEmpty()) return;
        ServerAffiliationInfo info = getAffiliationInfo(guid);
        if (info == null) info = new ServerAffiliationInfo();
        info.setTestDelayMillis(delay);
        affiliationStorage().encode(guid, gson.toJson(info));
    }

    public static ServerAreaInfo getServerAreaInfo(String guid) {
        return guid == null ? null : fromJson(areaStorage().decodeString(guid), ServerAreaInfo.class);
    }

    public static void saveServerLocation(String guid, String area) {
        if (guid != null && !guid.isEmpty()) areaStorage().encode(guid, gson.toJson(new ServerAreaInfo(area)));
    }

    // ---- subscriptions
    public static ArrayList<String> getSubscriptionIndex() {
        String json = mainStorage().decodeString(KEY_SUB_INDEX);
        ArrayList<String> list = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static boolean saveSubscriptionIndex(List<String> ids) { return mainStorage().encode(KEY_SUB_INDEX, gson.toJson(ids)); }

    /** The stored subscriptions as (id, item), in index order, then any not in the index. */
    public static List<Pair<String, SubscriptionItem>> decodeSubscriptions() {
        ArrayList<String> ids = getSubscriptionIndex();
        for (String key : subscriptionStorage().allKeys()) if (!ids.contains(key)) ids.add(key);
        List<Pair<String, SubscriptionItem>> out = new ArrayList<>();
        for (String id : ids) {
            SubscriptionItem item = findItem(id);
            if (item != null) out.add(new Pair<>(id, item));
        }
        return out;
    }

    public static SubscriptionItem findItem(String subscriptionId) {
        return subscriptionId == null ? null : fromJson(subscriptionStorage().decodeString(subscriptionId), SubscriptionItem.class);
    }

    /** Stores a subscription under id (a new id when blank) and returns the id, or "" when it could not be written. */
    public static String encodeSubscription(String subscriptionId, SubscriptionItem item) {
        String key = subscriptionId == null || subscriptionId.trim().isEmpty() ? UUID.randomUUID().toString().replace("-", "") : subscriptionId;
        if (!subscriptionStorage().encode(key, gson.toJson(item))) return "";
        ArrayList<String> ids = getSubscriptionIndex();
        if (!ids.contains(key)) {
            ids.add(key);
            saveSubscriptionIndex(ids);
        }
        return key;
    }

    public static MmkvManager$SubscriptionRemovalResult removeSubscription(String subscriptionId) {
        ServerRemovalResult servers = removeServerViaSubid(subscriptionId);
        subscriptionStorage().removeValueForKey(subscriptionId);
        ArrayList<String> ids = getSubscriptionIndex();
        boolean indexed = ids.remove(subscriptionId);
        if (indexed) saveSubscriptionIndex(ids);
        return new MmkvManager$SubscriptionRemovalResult(subscriptionId, servers.getRemoved().size(), findItem(subscriptionId) == null);
    }

    /** The subscription's servers with all that is stored for each, and the selection, to restore them later. */
    public static MmkvManager$SubscriptionServersSnapshot snapshotSubscriptionServers(String subscriptionId) {
        ArrayList<String> order = decodeServerList();
        ArrayList<MmkvManager$StoredServerSnapshot> servers = new ArrayList<>();
        for (String guid : decodeServerListViaSub(subscriptionId)) {
            servers.add(new MmkvManager$StoredServerSnapshot(guid, decodeServerConfig(guid), readRawProfile(guid),
                    affiliationStorage().decodeString(guid), areaStorage().decodeString(guid)));
        }
        return new MmkvManager$SubscriptionServersSnapshot(subscriptionId, order, getSelectedServer(), servers);
    }

    public static MmkvManager$ActiveServerUseSnapshot captureActiveServerUse() {
        return new MmkvManager$ActiveServerUseSnapshot(getSelectedServer(), settings().decodeString("running_server_guid"));
    }

    public static void restoreActiveServerUse(MmkvManager$ActiveServerUseSnapshot snapshot) {
        if (snapshot.getSelectedGuid() == null) mainStorage().removeValueForKey(KEY_SELECTED_SERVER);
        else setSelectServer(snapshot.getSelectedGuid());
    }

    /** Profiles of the subscription that carry a protected (encoded) raw config. */
    public static ArrayList<String> protectedSubscriptionProfiles(String subscriptionId) {
        ArrayList<String> out = new ArrayList<>();
        for (String guid : decodeServerListViaSub(subscriptionId)) if (protectedConfigStorage().containsKey(guid)) out.add(guid);
        return out;
    }

    // ---- rules and assets
    public static ArrayList<RulesetItem> decodeRoutingRulesets() {
        String json = settings().decodeString(KEY_ROUTING_RULES);
        ArrayList<RulesetItem> list = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<RulesetItem>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void encodeRoutingRulesets(List<RulesetItem> rules) { settings().encode(KEY_ROUTING_RULES, gson.toJson(rules)); }

    public static List<Pair<String, AssetUrlItem>> decodeAssetUrls() {
        List<Pair<String, AssetUrlItem>> out = new ArrayList<>();
        for (String key : assetStorage.getValue().allKeys()) {
            AssetUrlItem item = decodeAssetUrl(key);
            if (item != null) out.add(new Pair<>(key, item));
        }
        out.sort((a, b) -> Long.compare(a.getSecond().getAddedTime(), b.getSecond().getAddedTime()));
        return out;
    }

    public static AssetUrlItem decodeAssetUrl(String assetId) {
        return assetId == null ? null : fromJson(assetStorage.getValue().decodeString(assetId), AssetUrlItem.class);
    }

    public static void removeAssetUrl(String assetId) { assetStorage.getValue().removeValueForKey(assetId); }

    public static String saveAssetUrl(String assetId, AssetUrlItem item) {
        String key = assetId == null || assetId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : assetId;
        assetStorage.getValue().encode(key, gson.toJson(item));
        return key;
    }

    /** What removeServers did: the guids removed, and whether none of the asked guids is listed any more. */
    public static final class ServerRemovalResult {
        private final List<String> removed;
        private final boolean success;

        public ServerRemovalResult(List<String> removed, boolean success) {
            this.removed = removed;
            this.success = success;
        }

        public List<String> getRemoved() { return removed; }
        public int getDeletedCount() { return removed.size(); }
        public boolean getSuccess() { return success; }
    }
}
