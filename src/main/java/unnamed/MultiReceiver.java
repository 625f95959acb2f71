/*
 * One BroadcastReceiver class serves several unrelated receivers. The type chosen at construction
 * selects the branch, and target holds the object that branch uses. Type 0 calls a callback, and
 * type 1 feeds power, battery-level or storage broadcasts to a BroadcastTracker as TRUE or FALSE.
 * Type 2 updates a quick-settings tile held through a SoftReference, type 3 passes screen on/off
 * to a dramerex.w13 object, and any other type handles the measurement triggers broadcast. Each
 * branch casts target without checking, so the target must match the type.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.service.QSTileService;

import java.lang.ref.SoftReference;

public final class MultiReceiver extends BroadcastReceiver {
    /**
     * Not final: the type-only constructor sets it only for type 3, and every other type gets it
     * from the two-argument or MeasurementService constructor.
     */
    public Object target;
    public final int type;

    public MultiReceiver(int type) {
        this.type = type;
        switch (type) {
            case 3:
                // Type 3 takes its target from the static d field of dramerex.w13, so no
                // caller-supplied object is needed.
                this.target = dramerex.w13.d;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String typeTag;
        ServiceLogger serviceLogger;
        switch (this.type) {
            case 0:
                ((ReceiverCallback) this.target).onReceived();
                return;
            case 1:
                BroadcastTracker tracker = (BroadcastTracker) this.target;
                // The tracker's kind selects the broadcast family: 0 is power, 1 is battery level,
                // and any other value is storage.
                switch (tracker.kind) {
                    case 0:
                        String action = intent.getAction();
                        if (action != null) {
                            WorkLogger logger = WorkLogger.get();
                            typeTag = ChargingTracker.TAG;
                            // Power connected and charging set TRUE, while disconnected and
                            // discharging set FALSE. Other actions change nothing.
                            switch (action) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    tracker.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.DISCHARGING":
                                    tracker.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.CHARGING":
                                    tracker.setState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    tracker.setState(Boolean.TRUE);
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    case 1:
                        if (intent.getAction() != null) {
                            WorkLogger logger2 = WorkLogger.get();
                            typeTag = BatteryLevelTracker.TAG;
                            intent.getAction();
                            String action2 = intent.getAction();
                            if (action2 != null) {
                                // A switch on String hashes first, so each case re-checks equals,
                                // because different strings can share a hash code.
                                switch (action2.hashCode()) {
                                    // BATTERY_OKAY sets TRUE and BATTERY_LOW sets FALSE; any other
                                    // action returns with no change.
                                    case -1980154005:
                                        if (action2.equals("android.intent.action.BATTERY_OKAY")) {
                                            tracker.setState(Boolean.TRUE);
                                            return;
                                        }
                                        return;
                                    case 490310653:
                                        if (action2.equals("android.intent.action.BATTERY_LOW")) {
                                            tracker.setState(Boolean.FALSE);
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            }
                            return;
                        }
                        return;
                    default:
                        if (intent.getAction() != null) {
                            WorkLogger logger3 = WorkLogger.get();
                            int storageCode = StorageTracker.CODE;
                            intent.getAction();
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                switch (action3.hashCode()) {
                                    // DEVICE_STORAGE_LOW sets FALSE and DEVICE_STORAGE_OK sets
                                    // TRUE.
                                    case -1181163412:
                                        if (action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                            tracker.setState(Boolean.FALSE);
                                            return;
                                        }
                                        return;
                                    case -730838620:
                                        if (action3.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                            tracker.setState(Boolean.TRUE);
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            }
                            return;
                        }
                        return;
                }
            case 2:
                // SoftReference.get returns null once the service has been collected, and every
                // tile action below then does nothing.
                QSTileService qSTileService = (QSTileService) ((SoftReference) this.target).get();
                // A null intent gives null, and a missing "key" extra gives 0; neither matches any
                // code, so both are ignored.
                Integer valueOf = intent != null ? Integer.valueOf(intent.getIntExtra("key", 0)) : null;
                // Code 11 shows the "content" extra and code 31 shows the "vpn_server_guid" extra.
                // Codes 12, 32 and 41 launch a tile update job.
                if (valueOf == null || valueOf.intValue() != 11) {
                    if (valueOf == null || valueOf.intValue() != 31) {
                        if ((valueOf != null && valueOf.intValue() == 12) || ((valueOf != null && valueOf.intValue() == 32) || (valueOf != null && valueOf.intValue() == 41))) {
                            if (qSTileService != null) {
                                long j = qSTileService.startTime;
                                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                                // The job receives the service's start time and VpnManager2's
                                // latest sequence, and runs in the service's own scope.
                                CoroutineUtils.launch(qSTileService.scope, null, null, new VpnTileUpdateJob(qSTileService, j, VpnManager2.getLatestSequence(), null, 1), 3);
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (qSTileService != null) {
                        String stringExtra = intent.getStringExtra("vpn_server_guid");
                        if (stringExtra == null) {
                            // A missing extra becomes "", so updateTile always receives a non-null
                            // string.
                            stringExtra = "";
                        }
                        TileServiceCompanion companion = QSTileService.Companion;
                        qSTileService.updateTile(stringExtra);
                        return;
                    } else {
                        return;
                    }
                } else if (qSTileService != null) {
                    String stringExtra2 = intent.getStringExtra("content");
                    if (stringExtra2 == null) {
                        stringExtra2 = "";
                    }
                    TileServiceCompanion companion2 = QSTileService.Companion;
                    qSTileService.updateTile(stringExtra2);
                    return;
                } else {
                    return;
                }
            case 3:
                dramerex.w13 screenState = (dramerex.w13) this.target;
                // SCREEN_OFF passes true and SCREEN_ON passes false, each with the object's c
                // field, to its a method, and the same flag is then stored in b. Other actions are
                // ignored.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenState.a(true, screenState.c);
                    screenState.b = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenState.a(false, screenState.c);
                    screenState.b = false;
                    return;
                } else {
                    return;
                }
            default:
                // A null intent, a null action and an unknown action are each logged as warnings.
                // checkInitialized runs on the logger before every use.
                MeasurementService service = (MeasurementService) this.target;
                if (intent == null) {
                    serviceLogger = service.logger;
                    MeasurementService.checkInitialized(serviceLogger);
                    serviceLogger.warning.log("App receiver called with null intent");
                    return;
                }
                String action4 = intent.getAction();
                if (action4 == null) {
                    serviceLogger = service.logger;
                    MeasurementService.checkInitialized(serviceLogger);
                    serviceLogger.warning.log("App receiver called with null action");
                    return;
                } else if (!action4.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    serviceLogger = service.logger;
                    MeasurementService.checkInitialized(serviceLogger);
                    serviceLogger.warning.log("App receiver called with unknown action");
                    return;
                } else {
                    // TRIGGERS_AVAILABLE has an effect only when TRIGGERS_FLAG is enabled. A
                    // MultiTask of kind 13, aimed at the service, is then posted to the scheduler.
                    TriggerFeature.load();
                    if (service.config.isEnabled(null, CacheRegistry.TRIGGERS_FLAG)) {
                        serviceLogger = service.logger;
                        MeasurementService.checkInitialized(serviceLogger);
                        serviceLogger.verbose.log("App receiver notified triggers are available");
                        TaskScheduler scheduler = service.scheduler;
                        MeasurementService.checkInitialized(scheduler);
                        MultiTask task = new MultiTask(13);
                        task.target = service;
                        scheduler.post(task);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * General constructor; the caller supplies a target whose class matches the cast in that
     * type's branch.
     */
    public MultiReceiver(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public MultiReceiver(MeasurementService service) {
        // Type 4 has no case of its own, so it reaches the default measurement branch.
        this.type = 4;
        this.target = service;
    }
}
