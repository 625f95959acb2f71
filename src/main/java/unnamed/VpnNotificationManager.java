/*
 * Keeps one foreground VPN notification (id 1) and a traffic-monitor job as shared static state,
 * all guarded by `lock`. startForegroundNotification builds the notification, ties it to a
 * ServiceSession and publishes the builder. beginTrafficSession and createSession produce
 * Generation values whose owner id, sequence and stop count are written into the Stop and Restart
 * buttons by addActionButtons. updateTrafficNotification later mutates the published builder in
 * place and re-posts it. Each path that changes the session or the builder ends by calling
 * refreshNotificationActions outside the lock.
 */
package unnamed;

import kotlin.Unit;

import kotlin.Result.Failure;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.receiver.NotificationActionReceiver;
import com.belvetec.ang.ui.MainActivity;

import java.util.List;
import java.util.UUID;

public final class VpnNotificationManager {

    /**
     * Monitor guarding notificationBuilder, serviceSession and trafficJob; every read-modify-write
     * of those fields in this class happens inside it.
     */
    public static final Object lock = new Object();
    /**
     * Stays null until startForegroundNotification succeeds, and beginTrafficSession and
     * updateTrafficNotification do nothing with the notification while it is null.
     */
    public static VpnNotificationBuilder notificationBuilder = null;
    public static Job trafficJob = null;
    /**
     * One-shot flag so reportUpdateFailure logs and records only the first failure;
     * startForegroundNotification clears it after a successful start.
     */
    public static boolean errorReported = false;
    /**
     * Pairs the service that owns the notification with its current Generation; written under
     * `lock`, volatile so unlocked readers see the latest pair.
     */
    public static volatile ServiceSession serviceSession;
    /**
     * Shared coroutine scope, built from JobKt.Job(null) and the IO dispatcher, on which
     * refreshNotificationActions launches its work.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(IoDispatcherHolder.dispatcher));
    public static final kotlinx.coroutines.sync.Mutex trafficFlow = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    /**
     * Appends one row: the tag cut to six characters, tab padding, then upload rate (d) and
     * download rate (d2) formatted as bytes per second. A null tag becomes "no tag", which is cut
     * to "no tag".
     */
    public static void appendTrafficRow(StringBuilder sb, String str, double d, double d2) {
        if (str == null) {
            str = "no tag";
        }
        String substring = str.substring(0, Math.min(str.length(), 6));
        sb.append(substring);
        int length = substring.length();
        // The loop below appends one tab per step of two from the tag length up to x inclusive,
        // for example length 2 and x 6 give three tabs, and no tab when length already exceeds x.
        int x = CheckUtils.progressionLastElement(length, 6, 2);
        if (length <= x) {
            while (true) {
                sb.append("\t");
                if (length == x) {
                    break;
                } else {
                    length += 2;
                }
            }
        }
        sb.append(StringHelpers.concatFive("•  ", ToastUtils.formatBytes((long) d).concat("/s"), "↑  ", ToastUtils.formatBytes((long) d2).concat("/s"), "↓\n"));
    }

    /**
     * Returns null for a non-positive sequence or a negative stop count. Otherwise it installs a
     * new admitted Generation for this service, keeping the old owner id when the old generation
     * still matches. It refreshes the posted buttons so they carry the new scope.
     */
    public static Generation beginTrafficSession(Service service, long suppliedSequence, String requestedToken, String logicalGeneration) {
        String candidateId = logicalGeneration;
        Object result = null;
        if (suppliedSequence <= 0) {
            return null;
        }
        long stopCount = VpnManager2.getStopRequestCount();
        if (stopCount < 0) {
            return null;
        }
        Generation generation;
        synchronized (lock) {
            ServiceSession current = serviceSession;
            // A generation counts as existing only when the session belongs to this same service;
            // a session of another service is replaced outright.
            Generation existing = current != null && current.service == service ? current.generation : null;
            String ownerId = UUID.randomUUID().toString();

            // Keep the previous owner id while the existing generation still matches
            if (existing != null && existing.stopCount == stopCount
                    && (existing.awaitingAdmission
                        ? CheckUtils.areEqual(existing.ownerId, logicalGeneration)
                        : existing.sequence == suppliedSequence)) {
                ownerId = existing.ownerId;
            } else if (logicalGeneration != null) {
                // A supplied logical id is adopted only when this service has no generation yet;
                // an unmatched existing generation forces a fresh random owner id.
                if (existing != null) {
                    candidateId = null;
                }
                if (candidateId != null) {
                    ownerId = candidateId;
                }
            }

            // The resulting generation is always admitted (awaitingAdmission false), even when the
            // reused one was awaiting.
            Generation resolved = new Generation(suppliedSequence, stopCount, ownerId, requestedToken, false);
            serviceSession = new ServiceSession(service, resolved);

            VpnNotificationBuilder builder = notificationBuilder;
            if (builder != null) {
                // Buttons must be rebuilt here because their intents embed the generation; without
                // this, taps would still carry the previous scope.
                addActionButtons(builder, service, resolved);
                try {
                    Object sys = service.getSystemService("notification");
                    NotificationManager manager = null;
                    if (sys instanceof NotificationManager) {
                        manager = (NotificationManager) sys;
                    }
                    if (manager != null) {
                        manager.notify(1, builder.build());
                        result = Unit.INSTANCE;
                    }
                } catch (Throwable t) {
                    result = new Failure(t);
                }
                Throwable failure = ResultUtils.exceptionOrNull(result);
                // A failed re-post is only logged, so the new session stays installed and is still
                // returned.
                if (failure != null) {
                    Log.w("Shadowrocket", "Unable to refresh VPN notification actions", failure);
                }
            }
            generation = resolved;
        }
        // Runs after the lock is released, so the launched work can take `lock` itself without
        // contending with this call.
        refreshNotificationActions();
        return generation;
    }

    public static void refreshNotificationActions() {
        // Launches a SourceListLoader on the shared scope and returns at once without waiting for
        // it.
        SourceListLoader r = new SourceListLoader(2, null, 0);
        CoroutineUtils.launchCoroutineAsyncDefault(scope, null, null, r, 3);
    }

    public static void reportUpdateFailure(RuntimeException runtimeException) {
        // Later failures are silent until startForegroundNotification resets the flag and the
        // Crashlytics key to "false".
        if (errorReported) return;
        errorReported = true;
        Log.e("Shadowrocket", "Failed to update VPN traffic notification", runtimeException);
        FirebaseManager.setCustomKey("vpn_notification_update_failed", "true");
        FirebaseManager.recordException("Notification: traffic update failed", runtimeException);
    }

    /**
     * Replaces the builder's actions with Stop (key 4, request code 1) and Restart (key 5, request
     * code 2). Both intents carry the generation so a tap can be checked against the session that
     * is current.
     */
    public static void addActionButtons(VpnNotificationBuilder wVar, Service service, Generation generation) {
        wVar.actions.clear();
        
        Tuple3[] actions = {
            new Tuple3(4, 1, R.string.notification_action_stop_v2ray),
            new Tuple3(5, 2, R.string.title_service_restart)
        };
        
        for (Tuple3 triple : (List<Tuple3>) ListUtils.listOf(actions)) {
            int key = ((Number) triple.first).intValue();
            int requestCode = ((Number) triple.second).intValue();
            int titleRes = ((Number) triple.third).intValue();
            
            Intent intent = new Intent(service, NotificationActionReceiver.class).putExtra("key", key);
            // Scope string is owner id, sequence, stop count, 1 or 0 for awaiting admission, and
            // token, separated by newlines.
            intent.putExtra("vpn_notification_action_scope", 
                generation.ownerId + "\n" + generation.sequence + "\n" + generation.stopCount + "\n" + 
                (generation.awaitingAdmission ? 1 : 0) + "\n" + generation.token);
            
            // A data URI that differs per generation makes the intents unequal under
            // Intent.filterEquals, so each generation gets its own PendingIntent instead of
            // reusing one with the same request code.
            Uri.Builder builder = new Uri.Builder()
                .scheme("vpn-notification")
                .authority(generation.ownerId)
                .appendPath(String.valueOf(intent.getIntExtra("key", 0)))
                .appendPath(String.valueOf(generation.sequence))
                .appendPath(String.valueOf(generation.stopCount))
                .appendPath(generation.awaitingAdmission ? "pending" : "admitted");
            
            intent.setData(builder.build());
            String title = service.getString(titleRes);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                service, requestCode, intent, 
                201326592
            );
            wVar.actions.add(new NotificationAction(R.drawable.ic_delete_24dp, title, pendingIntent));
        }
    }

    public static void startForeground(Service service, ProfileItem profileItem) {
        startForegroundNotification(profileItem, service, null);
    }

    /**
     * With no profile, an already published builder is simply re-posted as foreground and left
     * unchanged. Otherwise it builds a new notification, binds any given generation to this
     * service, starts foreground and publishes the builder. It returns false only when the build
     * yields null.
     */
    public static boolean startForegroundNotification(ProfileItem profileItem, Service service, Generation generation) {
        if (profileItem == null) {
            synchronized (lock) {
                VpnNotificationBuilder existingBuilder = notificationBuilder;
                if (existingBuilder != null) {
                    Notification notification = existingBuilder.build();
                    if (notification != null) {
                        service.startForeground(1, notification);
                        return true;
                    }
                }
            }
        }
        
        PendingIntent pendingIntent = PendingIntent.getActivity(
            service, 0,
            new Intent(service, MainActivity.class),
            201326592
        );
        
        String channelId = "";
        // Channels exist only from API 26; on older versions the channel id stays empty.
        if (Build.VERSION.SDK_INT >= 26) {
            String name = service.getString(R.string.app_name) + " Background Service";
            NotificationChannel channel = new NotificationChannel("RAY_NG_M_CH_ID", name, 2);
            channel.setLightColor(-12303292);
            channel.setLockscreenVisibility(0);
            
            Object sys = service.getSystemService("notification");
            NotificationManager manager = null;
            if (sys instanceof NotificationManager) {
                manager = (NotificationManager) sys;
            }
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            channelId = "RAY_NG_M_CH_ID";
        }
        
        Context context = service;
        // The builder holds the application context, so it can outlive this service instance in
        // the static field.
        Context appContext = context.getApplicationContext();
        VpnNotificationBuilder builder = new VpnNotificationBuilder(appContext, channelId);
        builder.notification.icon = R.drawable.ic_stat_name;
        String name = profileItem != null ? profileItem.getDisplayName() : null;
        builder.contentTitle = VpnNotificationBuilder.limitCharSequenceLength(name);
        builder.priority = -2;
        builder.setFlag(2);
        builder.showWhen = false;
        builder.setFlag(8);
        builder.contentIntent = pendingIntent;
        
        synchronized (lock) {
            ServiceSession current = serviceSession;
            Service currentService = current != null ? current.service : null;
            // A supplied generation takes over when the session belongs to another service or
            // there is none; an existing session of this same service is kept.
            if (currentService != service && generation != null) {
                serviceSession = new ServiceSession(service, generation);
            } else if (serviceSession == null && generation != null) {
                serviceSession = new ServiceSession(service, generation);
            }
            ServiceSession active = serviceSession;
            if (active != null && active.service == service) {
                addActionButtons(builder, service, active.generation);
            }
        }
        
        Notification notification = builder.build();
        // No foreground start happens on this path: the failure goes to Crashlytics (each step
        // null-checked) and the caller gets false.
        if (notification == null) {
            RuntimeException error = new IllegalStateException("NotificationCompat.Builder.build() returned null");
            try {
                FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                if (crashlytics != null) {
                    crashlytics.setCustomKey("error_context", "Notification: foreground notification unavailable");
                }
                FirebaseCrashlytics reporter = FirebaseManager.crashlytics;
                if (reporter != null) {
                    reporter.recordException(error);
                }
                Log.e("FirebaseManager", "Exception logged to Crashlytics: Notification: foreground notification unavailable", error);
            } catch (Exception e) {
                Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e);
            }
            return false;
        }
        
        synchronized (lock) {
            ServiceSession current = serviceSession;
            // Buttons are applied again under the second lock because beginTrafficSession may have
            // replaced the session between the two locked sections.
            if (current != null && current.service == service) {
                addActionButtons(builder, service, current.generation);
            }
            service.startForeground(1, builder.build());
            // Publishing the builder makes it the one later mutated by updateTrafficNotification
            // and re-posted by beginTrafficSession.
            notificationBuilder = builder;
            errorReported = false;
            try {
                FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                if (crashlytics != null) {
                    crashlytics.setCustomKey("vpn_notification_update_failed", "false");
                }
            } catch (Exception e) {
                Log.e("FirebaseManager", "Failed to set custom key", e);
            }
        }
        
        refreshNotificationActions();
        return true;
    }

    /**
     * Does nothing when the "pref_speed_enabled" setting is off; that setting defaults to on. It
     * replaces any running monitor with a new lazily launched job on its own IO scope.
     */
    public static void startTrafficMonitor(Service service, ProfileItem profileItem) {
        if (!ProfileManager.settings().decodeBool("pref_speed_enabled", true)) return;
        
        synchronized (lock) {
            Job previousJob = trafficJob;
            boolean trafficEnabled = service != null;
            if (previousJob != null) {
                // With a running job and a null service, the old job is left running and nothing
                // new starts.
                if (!trafficEnabled) return;
                previousJob.cancel(null);
            }
            
            trafficJob = CoroutineUtils.launchCoroutineAsyncDefault(
                CoroutineScopeKt.CoroutineScope(IoDispatcherHolder.dispatcher),
                null,
                LaunchMode.LAZY,
                new SuspendTaskLambda(
                    new IsRunningReference(0, VpnManager2.INSTANCE, VpnManager2.class, "isRunning", "isRunning()Z", 0, 19),
                    new TcpPingTask(profileItem, service, null),
                    new LambdaDispatcher(15),
                    null,
                    22
                ),
                1
            );
            
            // The job is launched lazy and started only after it is stored in trafficJob, all
            // inside the lock. So its body never runs before the field refers to it.
            trafficJob.start();
        }
    }

    /**
     * Builds a generation with a fresh owner id, or returns null without a cache. A positive
     * sequence is used as given and marked admitted. Otherwise the cache's sequence is used and
     * the generation awaits admission, for example sequence 0 with cached 7 gives sequence 7,
     * awaiting true.
     */
    public static Generation createSession(long suppliedSequence, ProfileHolder2 profileCache, String logicalOwnerToken) {
        if (profileCache == null) return null;
        
        String ownerId = UUID.randomUUID().toString();
        long sequence = suppliedSequence > 0 ? suppliedSequence : profileCache.sequence;
        boolean awaiting = suppliedSequence <= 0;
        
        return new Generation(sequence, profileCache.stopCount, ownerId, logicalOwnerToken, awaiting);
    }

    public static void updateTrafficNotification(long proxyBytes, String remoteDomain, long directBytes) {
        Context running = VpnManager2.getRunningService();
        if (running == null) return;
        
        synchronized (lock) {
            VpnNotificationBuilder builder = notificationBuilder;
            if (builder == null) return;
            
            // Default icon when both byte counts are under 3000; otherwise proxy wins only when
            // strictly larger, for example 5000 vs 5000 shows the direct icon.
            if (proxyBytes < 3000L && directBytes < 3000L) {
                builder.notification.icon = R.drawable.ic_stat_name;
            } else if (proxyBytes > directBytes) {
                builder.notification.icon = R.drawable.ic_stat_proxy;
            } else {
                builder.notification.icon = R.drawable.ic_stat_direct;
            }
            
            DelayedProvider style = new DelayedProvider(25);
            style.bigText = VpnNotificationBuilder.limitCharSequenceLength(remoteDomain);
            builder.setStyle(style);
            // The domain appears in both the expanded big-text style and the collapsed content
            // text, each length-limited.
            builder.contentText = VpnNotificationBuilder.limitCharSequenceLength(remoteDomain);
            
            try {
                Notification notification = builder.build();
                if (notification != null) {
                    Object sys = running.getSystemService("notification");
                    NotificationManager nm = null;
                    if (sys instanceof NotificationManager) {
                        nm = (NotificationManager) sys;
                    }
                    if (nm != null) {
                        nm.notify(1, notification);
                    }
                } else {
                    reportUpdateFailure(new IllegalStateException("NotificationCompat.Builder.build() returned null"));
                }
            } catch (RuntimeException error) {
                reportUpdateFailure(error);
            }
        }
    }
}
