/*
 * Tracks the current native session id and checks the gm0 store for data under an id.
 * openNativeSession records the id while holding the instance lock and builds a
 * com.google.firebase.crashlytics.ndk.b from this manager, the id, the long value and the session
 * data, calling its a() at once only when startImmediately is set. hasNativeCrash is false until
 * an id has been recorded, and after that it defers to hasFile.
 */
package unnamed;

import java.io.File;

public final class NdkSessionManager implements NdkController {
    public String sessionId;
    public final gm0 fileStore;
    public final boolean startImmediately;

    public NdkSessionManager(gm0 fileStore, boolean startImmediately) {
        this.fileStore = fileStore;
        this.startImmediately = startImmediately;
    }

    @Override
    public final DataSource2 createFileSource(String str) {
        return new FileSource2(10, this.fileStore.b(str));
    }

    @Override
    public final boolean hasNativeCrash() {
        String str = this.sessionId;
        return str != null && hasFile(str);
    }

    @Override
    public final boolean hasFile(String str) {
        DynamicStateHolder holder = this.fileStore.b(str).a;
        if (holder != null) {
            File file = (File) holder.second;
            // True when the holder's second slot is a File that exists or its third slot is a
            // non-null CrashEntry; a null holder gives false.
            if ((file != null && file.exists()) || ((CrashEntry) holder.third) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void openNativeSession(String str, long j, SessionData sessionData) {
        synchronized (this) {
            this.sessionId = str;
            com.google.firebase.crashlytics.ndk.b sessionTask = new com.google.firebase.crashlytics.ndk.b(this, str, j, sessionData);
            if (this.startImmediately) {
                sessionTask.a();
            }
        }
    }
}
