/*
 * Runs hostname lookups for one client from a dedicated child process and replies over a
 * Messenger. onCreate checks that the process name is the package name plus ":config_dns_" plus
 * serviceIndex, then posts timeoutRunnable for 10 s. The first valid handshake fixes the session
 * and client Messenger and cancels that runnable. handleRequest validates a request, allows one
 * lookup at a time on a daemon thread with a 15 s timeout task, and failRequest clears that state
 * before replying through sendResult. A failed send, unbind or destroy all go through shutdown,
 * which also kills the process when it is the DNS process.
 */
package unnamed;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.FileInputStream;
import java.util.UUID;

/**
 * 在独立的 :config_dns_N 子进程中运行的 DNS 解析服务. 父进程通过 Messenger 建立会话并发起解析请求.
 *
 * 自 Android P (API 28) 起, Application.getProcessName 返回当前进程名;
 * 更早版本通过读 /proc/self/cmdline 拿进程名.
 */
public abstract class ManagedConfigDnsService extends Service {
    /**
     * Bound to the main Looper; incoming Messenger messages go to IsolatedDnsHandler, and both
     * delayed timeout tasks are posted here.
     */
    public final Handler handler;
    /**
     * Must be 0 to 3; onCreate checks this and builds the expected process-name suffix from it.
     */
    public final int serviceIndex;
    /**
     * Set once by shutdown; afterwards sendResult, failRequest and onBind do nothing.
     */
    public boolean isDestroyed;
    public final TimeoutRunnable timeoutRunnable;
    /**
     * A fresh random UUID for each service object, echoed in every reply and checked by
     * isSessionValid.
     */
    public final String instanceId;
    /**
     * True only when onCreate found the expected process name; gates onBind and the process kill
     * in shutdown.
     */
    public boolean isDnsProcess;
    public Messenger clientMessenger;
    public Thread resolverThread;
    /**
     * Null until the first accepted handshake; once set, later handshakes are ignored.
     */
    public String sessionId;
    public final Messenger messenger;
    /**
     * Id of the single lookup in flight, or null when idle.
     */
    public String activeRequestId;
    public TaskRunnable timeoutTask;
    public ManagedConfigDnsService(int serviceIndex) {
        super();
        this.serviceIndex = serviceIndex;
        String instanceId = UUID.randomUUID().toString();
        instanceId.getClass();

        this.instanceId = instanceId;
        this.handler = new Handler(Looper.getMainLooper(), new IsolatedDnsHandler(0, this));
        this.messenger = new Messenger(this.handler);
        this.timeoutRunnable = new TimeoutRunnable(8, this);
    }

    public final void handleSessionHandshake(Bundle bundle, Messenger messenger) {
        String sid = bundle.getString("session_id");
        // A session id that is missing, empty, longer than 128 chars or has any ISO control
        // character is ignored with no reply.
        if (sid != null && sid.length() != 0 && sid.length() <= 128) {
            for (int i = 0; i < sid.length(); i++) {
                if (Character.isISOControl(sid.charAt(i))) {
                    return;
                }
            }
            // Only the first handshake that comes with a reply Messenger is accepted.
            if (messenger == null || this.sessionId != null) return;

            this.sessionId = sid;
            this.clientMessenger = messenger;
            this.handler.removeCallbacks(this.timeoutRunnable);
            // The reply has what 2 and arg1 set to this pid, and echoes the session id with this
            // instance's id.
            Message msg = Message.obtain(null, 2);
            msg.arg1 = android.os.Process.myPid();
            Bundle b = new Bundle();
            b.putString("session_id", sid);
            b.putString("instance_id", this.instanceId);
            msg.setData(b);
            try {
                Messenger messenger2 = this.clientMessenger;
                if (messenger2 != null) messenger2.send(msg);
                return;
            } catch (RemoteException localRemoteException) {
            }
            // Reached only when the send threw RemoteException.
            shutdown();
        }
    }

    public final void handleRequest(Bundle args) {
        String rid = args.getString("request_id");
        // Invalid request ids are dropped without any reply, under the same length and
        // control-character rules as session ids.
        if (rid == null || rid.length() == 0 || rid.length() > 128) return;
        for (int i = 0; i < rid.length(); i++) {
            if (Character.isISOControl(rid.charAt(i))) return;
        }
        rid.getClass();
        String active = this.activeRequestId;
        // While a lookup is active, a different id gets error kind 3 at once, and a repeat of the
        // active id gets no reply.
        if (active != null) {
            if (!active.equals(rid)) sendResult(rid, 3, null);
            return;
        }
        String hostname = args.getString("hostname");
        // Hostnames must be 1 to 253 chars; a missing, empty or longer name falls through to error
        // kind 2 at the end.
        if (hostname != null && hostname.length() != 0 && hostname.length() <= 253) {
            for (int j = 0; j < hostname.length(); j++) {
                char ch = hostname.charAt(j);
                if (Utf8Utils3.isInvalidChar(ch) || Character.isISOControl(ch)) {
                    sendResult(rid, 2, null);
                    return;
                }
            }
            Network network;
            try {
                // A network that cannot be read from the bundle also gives error kind 2, before
                // any state is changed.
                network = ResultDeserializer.networkFrom(args);
            } catch (Exception e) {
                sendResult(rid, 2, null);
                return;
            }
            // Marked active before the thread starts, so a request arriving meanwhile is turned
            // away with kind 3.
            this.activeRequestId = rid;
            TaskRunnable r = new TaskRunnable(this, 14, rid);
            // The 15 s task stays queued until failRequest or shutdown removes it.
            this.handler.postDelayed(r, 15000L);
            this.timeoutTask = r;
            try {
                Thread t = new Thread(new DnsLookupTask(this, hostname, network, rid, 5),
                        "managed-config-isolated-dns");
                t.setDaemon(true);
                t.start();
                this.resolverThread = t;
                return;
            } catch (Exception e) {
                // failRequest, not sendResult, so the active id and timeout task set above are
                // cleared before the kind 4 reply.
                failRequest(rid, 4, null);
                return;
            }
        }
        sendResult(rid, 2, null);
    }

    public final void failRequest(String requestId, int errorKind, Bundle extras) {
        // Only the active request can be finished, so a second call for the same id after state is
        // cleared sends nothing.
        if (this.isDestroyed || !CheckUtils.equal(this.activeRequestId, requestId)) return;
        this.activeRequestId = null;
        this.resolverThread = null;
        TaskRunnable t = this.timeoutTask;
        if (t != null) this.handler.removeCallbacks(t);
        this.timeoutTask = null;
        sendResult(requestId, errorKind, extras);
    }

    public final boolean isSessionValid(Bundle bundle) {
        // False before any handshake; afterwards both session_id and instance_id in the bundle
        // must match.
        if (this.sessionId == null) return false;
        if (!CheckUtils.equal(bundle.getString("session_id"), this.sessionId)) return false;
        return CheckUtils.equal(bundle.getString("instance_id"), this.instanceId);
    }

    public final void sendResult(String requestId, int errorKind, Bundle extras) {
        // Results are dropped before a handshake or after shutdown.
        if (this.isDestroyed || this.clientMessenger == null) return;
        Message msg = Message.obtain(null, 4);
        // arg1 is 0 only for kind 0 with extras; for example (rid, 0, bundle) gives 0, while (rid,
        // 0, null) and (rid, 2, null) give 1.
        boolean resultless = (errorKind == 0 && extras != null);
        msg.arg1 = resultless ? 0 : 1;
        Bundle data = new Bundle();
        data.putString("session_id", this.sessionId);
        data.putString("instance_id", this.instanceId);
        data.putString("request_id", requestId);
        data.putInt("error_kind", errorKind);
        // Extras are merged after the fixed keys, so an extra with the same key overrides them.
        if (extras != null) data.putAll(extras);
        msg.setData(data);
        try {
            Messenger cm = this.clientMessenger;
            if (cm != null) cm.send(msg);
        } catch (RemoteException localRemoteException) {
            shutdown();
        }
    }

    public final void shutdown() {
        // Repeated calls return here, so cleanup runs once.
        if (this.isDestroyed) return;
        this.isDestroyed = true;
        this.handler.removeCallbacks(this.timeoutRunnable);
        TaskRunnable t = this.timeoutTask;
        if (t != null) this.handler.removeCallbacks(t);
        this.timeoutTask = null;
        this.activeRequestId = null;
        Thread rt = this.resolverThread;
        // Interrupting only asks the lookup thread to stop; the thread is daemon, so it does not
        // hold the process open.
        if (rt != null) rt.interrupt();
        if (this.isDnsProcess) {
            // Kills the process only in the DNS process; elsewhere just stopSelf runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        stopSelf();
    }

    public final IBinder onBind(Intent intent) {
        // A service running in any other process, or already shut down, hands out no binder.
        if (!this.isDnsProcess || this.isDestroyed) return null;
        return this.messenger.getBinder();
    }

    public final void onCreate() {
        super.onCreate();
        String processName;
        // From API 28 the name comes from Application.getProcessName; earlier it is read from
        // /proc/self/cmdline.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            String pn = null;
            try {
                FileInputStream fis = new FileInputStream("/proc/self/cmdline");
                try {
                    byte[] buf = new byte[256];
                    // At most 256 bytes are read; a longer process name is cut and will not match
                    // below.
                    int read = fis.read(buf);
                    if (read > 0) {
                        int end = -1;
                        for (int i = 0; i < 256; i++) {
                            if (buf[i] == 0) {
                                end = i;
                                break;
                            }
                        }
                        // The name ends at the first NUL inside the bytes read. If there is none,
                        // the zeroed buffer puts a NUL at index read, which fails end < read, so
                        // all read bytes are used; for example 20 bytes with no NUL give cutOff
                        // 20.
                        Integer e = end >= 0 && end < read ? end : null;
                        int cutOff = (e != null) ? e.intValue() : read;
                        pn = new String(buf, 0, cutOff, TextEncodings.UTF_8);
                    }
                    fis.close();
                    processName = pn;
                } finally {
                    try {
                        fis.close();
                    } catch (Throwable t) {
                    }
                }
            } catch (Exception e) {
                // Any read error leaves processName null for the comparison below.
                processName = null;
            }
        }
        String packageName = getPackageName();
        packageName.getClass();

        int svc = this.serviceIndex;
        boolean ok = ((svc >= 0) && (svc < 4));
        if (!ok) {
            Requirements.failRequirement("Failed requirement.");
            return;
        }

        // For example package "pkg" with index 2 expects "pkg:config_dns_2".
        String expectedProcessName = packageName + ":config_dns_" + svc;
        this.isDnsProcess = CheckUtils.equal(processName, expectedProcessName);
        // In any other process the service stops itself and isDnsProcess stays false, so shutdown
        // will not kill that process.
        if (!this.isDnsProcess) {
            stopSelf();
            return;
        }
        TimeoutRunnable r = this.timeoutRunnable;
        // Removed by an accepted handshake or by shutdown.
        this.handler.postDelayed(r, 10000L);
    }

    public final void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    public final boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not requested; unbinding ends the service.
        shutdown();
        return false;
    }
}
