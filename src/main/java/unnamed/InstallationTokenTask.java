/*
 * Runs one step for an InstallationManager: kinds 0 and 1 both just call update, while any other
 * kind performs a full refresh cycle. That cycle reads the stored entry, registers or refreshes it
 * depending on its status, and writes the result back. It then caches the id when the new status
 * is 4 and reports success or failure to the manager. Store reads and writes happen under the
 * class-wide LOCK plus an optional ConfigHolder2, while the register or refresh call runs outside
 * them.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTokenTask implements Runnable {
    public final int kind;
    public final InstallationManager owner;

    /**
     * The manager comes first and the kind second, opposite to the field order.
     */
    public InstallationTokenTask(InstallationManager manager, int index) {
        this.kind = index;
        this.owner = manager;
    }

    @Override
    public final void run() {
        int type = this.kind;

        InstallationManager instance = owner;

        switch (type) {
            case 0:
                instance.update();
                return;
            case 1:
                instance.update();
                return;
            default: {
                InstallationEntry currentRecord;
                // checkState runs first, then a ConfigHolder2 is acquired for the config's
                // context. When acquire returns null, only the in-process lock guards the read. A
                // non-null holder is released even if read throws.
                synchronized (InstallationManager.LOCK) {
                    AppConfig configuration = instance.appConfig;
                    configuration.checkState();
                    ConfigHolder2 configHolder = ConfigHolder2.acquire(configuration.context);

                    try {
                        currentRecord = instance.entryStore.read();
                    } finally {
                        if (configHolder != null) {
                            configHolder.release();
                        }
                    }
                }

                InstallationEntry updatedRecord;

                try {
                    int status = currentRecord.status;

                    // Status 5 or 3 leads to registration. Any other status is refreshed only when
                    // needsRefresh is true; otherwise the task returns without writing or
                    // notifying.
                    if (status != 5 && status != 3) {
                        if (!instance.tokenChecker.needsRefresh(currentRecord)) {
                            return;
                        }
                        updatedRecord = instance.refreshEntry(currentRecord);
                    } else {
                        updatedRecord = instance.registerEntry(currentRecord);
                    }
                } catch (InstallationException installException) {
                    instance.notifyFailure(installException);
                    return;
                }

                // The write uses the same lock-and-holder pattern as the read.
                synchronized (InstallationManager.LOCK) {
                    AppConfig configuration = instance.appConfig;
                    configuration.checkState();
                    ConfigHolder2 configHolder = ConfigHolder2.acquire(configuration.context);
                    try {
                        instance.entryStore.write(updatedRecord);
                    } finally {
                        if (configHolder != null) {
                            configHolder.release();
                        }
                    }
                }

                synchronized (instance) {
                    if (instance.pendingListeners.size() != 0 && !TextUtils.equals(currentRecord.installationId, updatedRecord.installationId)) {
                        Iterator<Object> pendingTasks = instance.pendingListeners.iterator();
                        while (pendingTasks.hasNext()) {
                            Object task = pendingTasks.next();
                            if (task == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                }

                // Status 4 caches the new installation id under the manager's monitor.
                if (updatedRecord.status == 4) {
                    String token = updatedRecord.installationId;
                    synchronized (instance) {
                        instance.cachedInstallationId = token;
                    }
                }

                // Outcome by new status: 5 reports an InstallationException, and 1 or 2 report an
                // IOException asking for a retry. Any other status, such as 3 or 4, is reported as
                // success with the updated entry.
                int errorState = updatedRecord.status;

                if (errorState == 5) {
                    instance.notifyFailure(new InstallationException());
                } else if (errorState != 2 && errorState != 1) {
                    instance.notifySuccess(updatedRecord);
                } else {
                    instance.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }

                return;
            }
        }
    }
}
