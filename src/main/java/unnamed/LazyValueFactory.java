/*
 * Lazy-value supplier whose invoke result depends on the kind fixed at construction: fresh ow2
 * holders, a main-thread check, a scheduler, named MMKV stores, or maintenance work on profile and
 * subscription storage. The storage cases call into ProfileManager and parse JSON through
 * JsonUtils. Kind 17 builds a kind 20 instance and runs it through StorageLock.runLocked, so the
 * index repair runs under that lock. Cases that only do work return kotlin.Unit. The list cases
 * return null when storage is not ready or an index cannot be read or saved.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LazyValueFactory implements yl1 {
    public final int kind;

    public LazyValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Shared return value for the cases that only perform side effects.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return new ow2();
            case 1:
                return new ow2();
            case 2:
                return new ow2();
            case 3:
                return new ow2();
            case 4:
                return new ow2();
            case 5:
                return new ow2();
            case 6:
                return new ow2(Boolean.FALSE);
            case 7:
                // Returns a Boolean that is true only when invoke runs on the main thread.
                return Looper.myLooper() == Looper.getMainLooper();
            case 8: {
                // Single-thread scheduler whose core thread may exit after 30 seconds idle, so it
                // holds no thread while unused; cancelled tasks leave the queue at once instead of
                // waiting out their delay.
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory2(3));
                scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(true);
                scheduledThreadPoolExecutor.setKeepAliveTime(30L, TimeUnit.SECONDS);
                scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
                return scheduledThreadPoolExecutor;
            }
            case 9:
                // Each MMKV case opens the store with the given ID; changing an ID means the data
                // stored under the old one is no longer found.
                return MMKV.o("SERVER_CONFIG");
            case 10:
                return MMKV.o("SUB");
            case 11:
                return MMKV.o("ASSET");
            case 12:
                return MMKV.o("SETTING");
            case 13:
                return MMKV.o("SUBSCRIPTION_REPLACEMENT_JOURNAL");
            case 14: {
                ArrayList serverList = null;
                // Returns null, not an empty list, while storage is not ready.
                if (ProfileManager.isStorageReady()) {
                    List storedList = ProfileManager.getServerList();
                    // Kotlin's toMutableSet keeps first occurrences in order, so [a, b, a] becomes
                    // [a, b].
                    Collection collection = (Collection) kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(storedList));
                    serverList = new ArrayList(collection);
                    // Writes back only when duplicates were dropped: in the example above the
                    // sizes 3 and 2 differ, so the cleaned list is saved.
                    if (serverList.size() != storedList.size()) {
                        ProfileManager.saveServerList(serverList);
                    }
                }
                return serverList;
            }
            case 15:
                return MMKV.o("MAIN");
            case 16: {
                // Runs only while the stored migration version is below 1, with 0 as the default,
                // so after one fully successful pass this case does nothing.
                if (ProfileManager.settingsStorage().e(0L, "protected_profile_migration_version") < 1L) {
                    String[] keys = ProfileManager.serverConfigStorage().a();
                    // Cleared by any failing key, which leaves the version unchanged so the whole
                    // pass runs again next time.
                    boolean allMigrated = true;
                    if (keys != null) {
                        for (String key : keys) {
                            Object outcome;
                            // An error for one key is caught and held as an er3 outcome, so the
                            // loop goes on with the remaining keys.
                            try {
                                String json = ProfileManager.serverConfigStorage().g(key);
                                if (json != null) {
                                    ProfileItem profileItem = (ProfileItem) JsonUtils.mapper.e(ProfileItem.class, json);
                                    ProfileProtection.normalize(profileItem);
                                    if (ProfileProtection.isProtected(profileItem)) {
                                        // A protected profile is re-serialized, passed through
                                        // protect and stored under the same key in the protected
                                        // store before the p call on the plain server-config
                                        // store.
                                        ProfileManager.protectedConfigStorage().k(key, ProfileManager.protect(JsonUtils.serializer.j(profileItem)));
                                        ProfileManager.serverConfigStorage().p(key);
                                        String raw = ProfileManager.serverRawStorage().g(key);
                                        // A raw value that already starts with protected-v1: is
                                        // not passed through protect again.
                                        if (raw != null && !kotlin.text.StringsKt.startsWith(raw, "protected-v1:", false)) {
                                            ProfileManager.serverRawStorage().k(key, ProfileManager.protect(raw));
                                        }
                                    }
                                }
                                outcome = unit;
                            } catch (Throwable th) {
                                outcome = new er3(th);
                            }
                            // A non-null error from fr3.a marks this key as failed: it is logged
                            // with the key and blocks the version bump.
                            Throwable error = fr3.a(outcome);
                            if (error != null) {
                                Log.e("Shadowrocket", "Failed to migrate protected profile: " + key, error);
                                allMigrated = false;
                            }
                        }
                    }
                    // Cache invalidation and the version write happen only after every key
                    // succeeded.
                    if (allMigrated) {
                        ProfileManager.invalidateCache();
                        ProfileManager.settingsStorage().j(1L, "protected_profile_migration_version");
                        ProfileManager.settingsStorage().r();
                    }
                }
                return unit;
            }
            case 17: {
                ArrayList subscriptions = new ArrayList();
                // The key list comes from a kind 20 factory run under StorageLock, so the index
                // repair and its save happen under that lock.
                List keys = (List) StorageLock.runLocked(new LazyValueFactory(20));
                if (keys != null) {
                    for (String key : (List<String>) keys) {
                        String json = ProfileManager.subscriptionStorage().g(key);
                        // Missing or blank JSON is skipped; each remaining key is paired with its
                        // parsed SubscriptionItem in index order.
                        if (json != null && !kotlin.text.StringsKt.isBlank(json)) {
                            subscriptions.add(new x53(key, JsonUtils.mapper.e(SubscriptionItem.class, json)));
                        }
                    }
                    return subscriptions;
                }
                // A null index, from a pending deletion or a failed save, gives null rather than
                // an empty list.
                return null;
            }
            case 18:
                return MMKV.o("SUBSCRIPTION_REPLACEMENT_QUARANTINE");
            case 19:
                if (ProfileManager.isStorageReady()) {
                    // When storage is not ready the check is skipped and false is returned.
                    return ProfileManager.checkIntegrity(null);
                }
                return false;
            case 20: {
                // If the pending deletion is not resolved the read is refused, logged, and null is
                // returned.
                if (!ProfileManager.resolvePendingDeletion(true)) {
                    Log.e("Shadowrocket", "Aborted subscription index read with a pending deletion");
                } else {
                    ArrayList storedIndex = ProfileManager.getSubscriptionIndex();
                    String[] keys = ProfileManager.subscriptionStorage().a();
                    List keyList;
                    if (keys != null) {
                        keyList = cl.W(keys);
                    } else {
                        keyList = null;
                    }
                    // A null key array from the store counts as no keys.
                    Iterable iterable = (Iterable) (keyList == null ? kotlin.collections.CollectionsKt.emptyList() : keyList);
                    HashSet storedKeys = kotlin.collections.CollectionsKt.toHashSet(iterable);
                    Set seenKeys = new LinkedHashSet();
                    ArrayList mergedIndex = new ArrayList();
                    // Keeps index entries that still exist in the store, in index order and
                    // without duplicates; keys found only in the store are then appended in store
                    // order. Example: index [b, x, a, b] with keys a, b, c gives [b, a, c].
                    for (Object obj : storedIndex) {
                        String key = (String) obj;
                        if (storedKeys.contains(key) && seenKeys.add(key)) {
                            mergedIndex.add(obj);
                        }
                    }
                    for (String key : (Iterable<String>) iterable) {
                        if (seenKeys.add(key)) {
                            mergedIndex.add(key);
                        }
                    }
                    // The index is saved only when it changed; a failed save returns null instead
                    // of the unsaved list.
                    if (mergedIndex.equals(storedIndex) || ProfileManager.saveSubscriptionIndex(mergedIndex)) {
                        return mergedIndex;
                    }
                }
                return null;
            }
            case 21:
                return MMKV.o("SERVER_DELETION_INTENT");
            case 22: {
                // Reading the instance initializes the manager class.
                ProfileManager instance = ProfileManager.INSTANCE;
                return unit;
            }
            case 23:
                return MMKV.o("PREMIUM_MIGRATION_BACKUP");
            case 24:
                return MMKV.o("PROFILE_FULL_CONFIG");
            case 25:
                ProfileManager.secondaryStorage().r();
                return unit;
            case 26:
                return MMKV.o("PROFILE_PROTECTED_CONFIG");
            case 27:
                return MMKV.o("SERVER_RAW");
            case 28:
                return MMKV.o("SERVER_AFF");
            // Kind 29 and any other value give the SERVER_AREA store.
            default:
                return MMKV.o("SERVER_AREA");
        }
    }
}
