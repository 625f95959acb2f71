package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class PersistedLogTask implements Runnable {
    public final int svcImpl;
    public final Object context;
    public final Object error;
    public final int index;
    public final Object data;
    public final String text;
    public final Object target;

    public PersistedLogTask(String text, NetworkCallback target, int index, IOException error, byte[] data, Map context) {
        this.svcImpl = 1;
        CoroutineIntrinsics.checkNotNull(target);
        this.target = target;
        this.index = index;
        this.error = error;
        this.data = data;
        this.text = text;
        this.context = context;
    }


    @Override
    public final void run() {
        switch (this.svcImpl) {
            case 0: {
                PersistedConfig persisted = ((ServiceHost) ((EventLogger) this.context).owner).persistedConfig;
                ServiceHost.checkInitialized(persisted);
                boolean initialized = persisted.initialized;
                EventLogger ctx = (EventLogger) this.context;
                if (!initialized) {
                    Log.println(6, ctx.getLogTag(), "Persisted config not initialized. Not logging error/warn");
                    return;
                }
                char mark = ctx.processMark;
                if (mark == '\u0000') {
                    ProcessInfo processInfo = ((ServiceHost) ctx.owner).processInfo;
                    if (processInfo.isMainProcess == null) {
                        synchronized (processInfo) {
                            if (processInfo.isMainProcess == null) {
                                ApplicationInfo applicationInfo = ((ServiceHost) processInfo.owner).context.getApplicationInfo();
                                String currentProcess = ProcessUtils.getProcessName();
                                if (applicationInfo != null) {
                                    String processName = applicationInfo.processName;
                                    boolean isOurProcess = processName != null && processName.equals(currentProcess);
                                    processInfo.isMainProcess = Boolean.valueOf(isOurProcess);
                                }
                                if (processInfo.isMainProcess == null) {
                                    processInfo.isMainProcess = Boolean.TRUE;
                                    processInfo.getLogger().warn.log("My process not in the list of running processes");
                                }
                            }
                        }
                    }
                    boolean booleanValue = processInfo.isMainProcess.booleanValue();
                    EventLogger ctx2 = (EventLogger) this.context;
                    if (booleanValue) {
                        ctx2.processMark = 'C';
                    } else {
                        ctx2.processMark = 'c';
                    }
                }
                EventLogger ctx1 = (EventLogger) this.context;
                if (ctx1.clientVersion < 0L) {
                    ctx1.clientVersion = 106000L;
                }
                char charAt = "".charAt(this.index);
                EventLogger ctx2 = (EventLogger) this.context;
                char mark1 = ctx2.processMark;
                long elapsed = ctx2.clientVersion;
                String timeStamp = EventLogger.formatMessage(true, this.text, this.target, this.error, this.data);
                String line = StringHelper.appendAndBuild(":", timeStamp, new StringBuilder("2").append(charAt).append(mark1).append(elapsed));
                String part = line.length() > 1024 ? this.text.substring(0, Math.min(this.text.length(), 1024)) : line;
                SampledLogStore store = persisted.errorLogStore;
                if (store == null) {
                    return;
                }
                String key = (String) store.valueKey;
                String countKey = (String) store.countKey;
                PersistedConfig prefs = (PersistedConfig) store.config;
                prefs.ensureReady();
                long startTime = ((PersistedConfig) store.config).getPreferences().getLong((String) store.startKey, 0L);
                if (startTime == 0L) {
                    store.reset();
                }
                long count = prefs.getPreferences().getLong(countKey, 0L);
                if (count <= 0L) {
                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                    editor.putString(key, part);
                    editor.putLong(countKey, 1L);
                    editor.apply();
                    return;
                }
                long random = prefs.getUtils().getRandom().nextLong();
                long next = count + 1;
                // keeps each of the logged lines with equal probability
                int flag = (0x7FFFFFFFFFFFFFFFL & random) < Long.MAX_VALUE / next ? 1 : 0;
                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                if (flag != 0) {
                    editor.putString(key, part);
                }
                editor.putLong(countKey, next);
                editor.apply();
                return;
            }
            default:
                break;
        }
        NetworkCallback target = (NetworkCallback) this.target;
        String text = this.text;
        int index = this.index;
        Throwable error = (Throwable) this.error;
        byte[] data = (byte[]) this.data;
        Map context = (Map) this.context;

        target.onResult(text, index, error, data, context);
    }

    public PersistedLogTask(EventLogger ctx, int index, String text, Object target, Object error, Object data) {
        this.svcImpl = 0;
        this.index = index;
        this.text = text;
        this.target = target;
        this.error = error;
        this.data = data;
        this.context = ctx;
    }

}
