/*
 * Packs eleven unrelated one-argument callbacks into one Kotlin Lambda class. The constructor
 * fixes caseId and a target object, and invoke picks the behavior by caseId, casting target and
 * the argument to the types that case expects. Cases 0, 3 and 6 cancel the target. Cases 1, 2, 4,
 * 9 and the default update shared state or notify listeners and return Unit. Cases 5 and 8 return
 * a transformed AdConfig, and case 7 turns a string into an Intent.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import android.content.Intent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.chromium.net.UrlRequest;

import dramerex.AdConfig;
import dramerex.AdEntry;
import dramerex.AdUnitConfig;
import dramerex.AdUnitType;
import dramerex.CompositeEventHandler;
import dramerex.ConfigMessage;
import dramerex.EntryUpdate;
import dramerex.HubEventHandler;
import dramerex.IntentGmsgHandler;
import dramerex.ListenerHub;
import dramerex.PlacementConfig;
import dramerex.StateUpdateHandler;

public final class CallbackAdapter extends Lambda implements SuspendFunction1 {
    public final int caseId;
    public final Object target;

    public CallbackAdapter(int caseId, Object target) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Object a;
        Intent data;
        int index = 0;
        switch (this.caseId) {
            case 0:
                ((CancellableFuture) this.target).cancel(false);
                return Unit.INSTANCE;
            case 1:
                Throwable th = (Throwable) obj;
                // Only a non-null throwable is recorded, and compareAndSet from null keeps the
                // first stored failure, so a later one does not replace it.
                if (th != null) {
                    AtomicSlot atomicSlot = ((FileDataStore) this.target).state;
                    HiddenViewMarker hiddenViewMarker = new HiddenViewMarker(th);
                    atomicSlot.getClass();
                    atomicSlot.compareAndSet(null, hiddenViewMarker);
                }
                // Whether or not there was a failure, the store's absolute path leaves
                // ACTIVE_PATHS while holding the class-wide LOCK, so the removal is serialized
                // with other code using that lock.
                Object lock = FileDataStore.LOCK;
                FileDataStore store = (FileDataStore) this.target;
                synchronized (lock) {
                    FileDataStore.ACTIVE_PATHS.remove(store.getFile().getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 2:
                List list = (List) obj;
                list.getClass();
                ItemListAdapter adapter = (ItemListAdapter) this.target;
                // Replaces the contents wholesale rather than merging, then refreshes so the view
                // reflects the new list.
                adapter.items.clear();
                adapter.items.addAll((Collection) list);
                adapter.refresh();
                return Unit.INSTANCE;
            case 3:
                ((UrlRequest) this.target).cancel();
                return Unit.INSTANCE;
            case 4:
                StateUpdate stateUpdate = (StateUpdate) obj;
                StateUpdateHandler stateHandler = (StateUpdateHandler) this.target;
                ListenerHub hub = stateHandler.component.getListenerHub();
                // lastState is set before dispatch inside the hub's monitor, so a listener reading
                // lastState during this dispatch already sees the update.
                synchronized (hub) {
                    hub.lastState = stateUpdate;
                    hub.dispatch(stateUpdate);
                    a = Unit.INSTANCE;
                }
                return a;
            case 5:
                AdConfig config = (AdConfig) obj;
                config.getClass();
                EntryUpdate entryUpdate = (EntryUpdate) this.target;
                AdUnitType unitType = entryUpdate.unitType;
                String str = entryUpdate.placementName;
                String name = unitType.name();
                // The unit is looked up by the enum constant's name and the placement by
                // placementName; if either is missing, the config is returned unchanged.
                AdUnitConfig unitConfig = (AdUnitConfig) config.getUnitsMap().get(name);
                if (unitConfig != null) {
                    ConfigMessage placement = (PlacementConfig) unitConfig.getPlacementsMap().get(str);
                    if (placement != null) {
                        ConfigBuilder configBuilder = (ConfigBuilder) config.toBuilder();
                        configBuilder.getMapView().getClass();
                        UnitConfigBuilder unitBuilder = (UnitConfigBuilder) unitConfig.toBuilder();
                        unitBuilder.getMapView().getClass();
                        PlacementBuilder placementBuilder = (PlacementBuilder) placement.toBuilder();
                        List entries = placementBuilder.getEntriesList();
                        entries.getClass();
                        Iterator it = entries.iterator();
                        // Each entry whose id equals entryId and whose status value is 3 is
                        // rebuilt with status 2 and written back at its running index. For
                        // example, entries [A status 3, B status 1] with entryId A become [A
                        // status 2, B status 1].
                        while (it.hasNext()) {
                            Object next = it.next();
                            int nextIndex = index + 1;
                            // index only goes negative if the counter wraps past
                            // Integer.MAX_VALUE, which raises an index-overflow error.
                            if (index < 0) {
                                ArrayIterable.throwIndexOverflow();
                                throw null;
                            }
                            AdEntry entry = (AdEntry) next;
                            if (CheckUtils.areEqual(entry.getId(), entryUpdate.entryId) && entry.getStatusValue() == 3) {
                                placementBuilder.getEntriesList().getClass();
                                EntryBuilder entryBuilder = (EntryBuilder) entry.toBuilder();
                                entryBuilder.setStatusValue(2);
                                AdEntry updatedEntry = (AdEntry) entryBuilder.build();
                                placementBuilder.copyOnWrite();
                                ((PlacementConfig) placementBuilder.instance).setEntry(index, updatedEntry);
                            }
                            index = nextIndex;
                        }
                        // The rebuilt messages are reinserted from the inside out, under the same
                        // placement name and unit name, yielding a new config.
                        PlacementConfig updatedPlacement = (PlacementConfig) placementBuilder.build();
                        str.getClass();
                        unitBuilder.put(str, updatedPlacement);
                        AdUnitConfig updatedUnit = (AdUnitConfig) unitBuilder.build();
                        name.getClass();
                        configBuilder.put(name, updatedUnit);
                        config = (AdConfig) configBuilder.build();
                    }
                }
                return config;
            case 6:
                ((RealCall) this.target).cancel();
                return Unit.INSTANCE;
            case 7:
                String str2 = (String) obj;
                str2.getClass();
                try {
                    // A parse failure is logged and becomes a null result instead of propagating.
                    data = Intent.parseUri(str2, 0);
                } catch (Exception e) {
                    ((IntentGmsgHandler) this.target).logger.warn("Invalid intent Uri for canOpenIntents gmsg", (Throwable) e);
                    data = null;
                }
                return data;
            case 8:
                ConfigMessage message = (AdConfig) obj;
                message.getClass();
                String str3 = (String) this.target;
                // Clears all ids in the copy and adds target as the only one, so the result
                // carries exactly one id.
                ConfigBuilder configBuilder2 = (ConfigBuilder) message.toBuilder();
                configBuilder2.getMapView().getClass();
                configBuilder2.copyOnWrite();
                ((AdConfig) configBuilder2.instance).getIdsList().clear();
                str3.getClass();
                configBuilder2.copyOnWrite();
                ((AdConfig) configBuilder2.instance).addId(str3);
                return (AdConfig) configBuilder2.build();
            case 9:
                final CompositeEvent compositeEvent = (CompositeEvent) obj;
                ListenerHub hub2 = ((CompositeEventHandler) this.target).component.getListenerHub();
                // One event is dispatched as both PrimaryEvent and SecondaryEvent under a single
                // hub lock, so no other dispatch holding that lock runs between them.
                synchronized (hub2) {
                    hub2.dispatch((PrimaryEvent) compositeEvent);
                    hub2.dispatch((SecondaryEvent) compositeEvent);
                }
                return Unit.INSTANCE;
            default:
                HubEvent hubEvent = (HubEvent) obj;
                ListenerHub hub3 = ((HubEventHandler) this.target).component.getListenerHub();
                synchronized (hub3) {
                    hub3.dispatch(hubEvent);
                }
                return Unit.INSTANCE;
        }
    }
}
