/*
 * Context-bound task whose kind selects one of seven lookups or actions, done each time invoke
 * runs. The kinds cover the current process name, a DNS config file path, the device boot count, a
 * device ID pair, replacing the subscription updater work, and two VPN liveness checks. Results
 * come back boxed as Object.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.belvetec.ang.AngApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ProviderTask implements Clock {
    public final int kind;
    public final Context context;

    public ProviderTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Context context = this.context;
        String str = "";
        switch (i) {
            case 0:
                AngApplication angApplication = AngApplication.instance;
                String processName = null;
                Object systemService = context != null ? context.getSystemService("activity") : null;
                ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                // Searches the running processes for this pid. The result is null when the
                // context, the ActivityManager, the process list or a match is missing.
                int myPid = Process.myPid();
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                        Object obj;
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            if (((ActivityManager.RunningAppProcessInfo) obj).pid == myPid) {
                                break;
                            }
                        }
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) obj;
                        if (runningAppProcessInfo != null) {
                            processName = runningAppProcessInfo.processName;
                        }
                    }
                }
                return processName;
            case 1:
                // Only builds the path; nothing is created on disk.
                return new File(context.getFilesDir(), "managed-config-dns");
            case 2:
                // Returns -1 when the setting is absent, with the int widened to Long.
                return Long.valueOf(Settings.Global.getInt(context.getContentResolver(), "boot_count", -1));
            case 3:
                String deviceId = Base64Util.getDeviceId(context);
                try {
                    // The bytes are copied into a 32-byte array, zero-padded or cut to that
                    // length, before encoding. If this throws, the second value stays empty and
                    // the error is logged.
                    byte[] bytes = "android_id".getBytes(n90.a);
                    str = Base64.encodeToString(Arrays.copyOf(bytes, 32), 9);
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to generate device ID", e);
                }
                return new ValuePair(deviceId, str);
            case 4:
                RemoteWorkManagerBase workManager = RemoteWorkManagerBase.getInstance(context);
                // The existing unique work named subscription_updater is cancelled before the new
                // request is handed to the remote client.
                workManager.cancelUniqueWork("subscription_updater");
                RemoteWorkRequest request = new RemoteWorkRequest();
                RemoteWorkManagerClient remoteWorkManagerClient = (RemoteWorkManagerClient) workManager;
                CloseableUtil.addCallback(remoteWorkManagerClient.e(request), RemoteWorkManagerClient.k, remoteWorkManagerClient.d);
                return kotlin.Unit.INSTANCE;
            case 5:
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                DaemonState daemonState = VpnManager2.getDaemonState();
                Context applicationContext = context.getApplicationContext();
                // A null answer from queryVpnServiceLive counts as not live.
                boolean vpnServiceLive = CheckUtils.areEqual(VpnManager2.queryVpnServiceLive(applicationContext), Boolean.TRUE);
                String runningServerGuid = VpnManager2.getRunningServerGuid();
                if (runningServerGuid != null) {
                    str = runningServerGuid;
                }
                // True only when the daemon is RUNNING, the service is live and a non-blank server
                // GUID exists. A null GUID stays empty and so gives false.
                return Boolean.valueOf(daemonState == DaemonState.RUNNING && vpnServiceLive && !StringUtils.isBlank(str));
            default:
                // Any kind outside 0 to 5 lands here.
                return Boolean.valueOf(VpnManager2.hasLiveVpnService(context));
        }
    }
}
