/*
 * Resolves a stored id for a session from files in that session's directory, guarded by a shared
 * holder whose key is the current session and whose value is its cached id. getSessionId reads
 * from disk only for a session other than the current key. setSessionId persists the cached value
 * under a new session and makes that session current.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SessionIdStore {

    public final SessionDataStore appSessionStore;
    public final ConnectionHolder store;

    public SessionIdStore(SessionDataStore appSessionStore, FileStore fileStore) {
        this.appSessionStore = appSessionStore;
        this.store = new ConnectionHolder(fileStore);
    }

    /**
     * For a session other than the current one, the directory is created if needed and the first
     * file in sessionFileOrder supplies the id. An empty directory gives null and a warning; the
     * current session gets the cached value.
     */
    public final String getSessionId(String sessionId) {
        ConnectionHolder store = this.store;
        String cached;
        synchronized (store) {
            if (!Objects.equals((String) store.key, sessionId)) {
                FileStore fileStore = (FileStore) store.target;
                SessionFileFilter filter = ConnectionHolder.sessionFileFilter;
                File dir = new File((File) fileStore.rootDir, sessionId);
                dir.mkdirs();
                List files = FileStore.toList(dir.listFiles(filter));
                String result;
                if (files.isEmpty()) {
                    result = null;
                    Log.w("FirebaseCrashlytics", "Unable to read App Quality Sessions session id.", null);
                } else {
                    // file names carry a four-character prefix before the id
                    result = ((File) Collections.min(files, ConnectionHolder.sessionFileOrder)).getName().substring(4);
                }
                return result;
            }
            cached = (String) store.value;
        }
        return cached;
    }

    public final void setSessionId(String sessionId) {
        ConnectionHolder store = this.store;
        synchronized (store) {
            // When the session is unchanged, nothing is written.
            if (!Objects.equals((String) store.key, sessionId)) {
                ConnectionHolder.persist((FileStore) store.target, sessionId, (String) store.value);
                store.key = sessionId;
            }
        }
    }
}
