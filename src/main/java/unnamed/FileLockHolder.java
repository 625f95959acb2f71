/*
 * Owns one file lock and its open file, registered by name in FileLockRegistry.locks. close
 * releases the lock and closes the file at most once, under the registry map's monitor. It removes
 * the registry entry only if that entry still points to this holder, so a newer holder for the
 * same name stays in place. hasLockFile reports whether the lock is still held and the slot's file
 * exists in the directory.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileLockHolder implements AutoCloseable {

    public final RandomAccessFile file;
    public final File directory;
    public final AtomicBoolean released;
    public final String name;
    public final int slot;
    public final FileLock lock;

    public FileLockHolder(String name, int slot, File directory, RandomAccessFile file, FileLock lock) {
        this.name = name;
        this.slot = slot;
        this.directory = directory;
        this.file = file;
        this.lock = lock;
        this.released = new AtomicBoolean(false);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        Object obj = FileLockRegistry.locks;
        synchronized (obj) {
            // compareAndSet makes every close after the first return at once.
            if (!this.released.compareAndSet(false, true)) {
                return;
            }
            // Errors from releasing or closing are swallowed so both steps always run and the
            // registry cleanup below still happens.
            try {
                this.lock.release();
            } catch (Exception e) {
            }
            try {
                this.file.close();
            } catch (Exception e2) {
            }
            LinkedHashMap linkedHashMap = FileLockRegistry.locks;
            Object obj2 = linkedHashMap.get(this.name);
            if (obj2 == this) {
                linkedHashMap.remove(this.name);
            }
        }
    }

    public final boolean isValid() {
        // False after close, or once the channel reports the lock as no longer valid.
        return !this.released.get() && this.lock.isValid();
    }

    public final boolean hasLockFile() {
        if (!isValid()) {
            return false;
        }
        boolean fileExists = false;
        try {
            File dir = this.directory;
            LinkedHashMap linkedHashMap = FileLockRegistry.locks;
            // Any exception while checking the file counts as no file.
            fileExists = new File(dir, LockFileNames.nameFor(this.slot)).isFile();
        } catch (Exception e) {
        }
        return fileExists;
    }
}
