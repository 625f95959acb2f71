/*
 * Keeps a class name and looks up its java.util.logging Logger on first use, with double-checked
 * locking.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {

    public final String loggerName;
    public final Object lock;
    public volatile Logger logger;

    public LazyLogger(Class clazz) {
        lock = new Object();
        loggerName = clazz.getName();
    }

    public final Logger getLogger() {
        Logger result;
        // The volatile field lets the unlocked first read safely see a logger set by another
        // thread. The second check under the lock stops concurrent first callers from all doing
        // the lookup.
        if ((result = logger) == null) {
            synchronized (lock) {
                if ((result = logger) == null) {
                    result = logger = Logger.getLogger(loggerName);
                }
            }
        }

        return result;
    }
}
