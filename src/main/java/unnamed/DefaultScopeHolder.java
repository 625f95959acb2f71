/*
 * Holds one shared coroutine Mutex, created unlocked, in a static field.
 */
package unnamed;

public abstract class DefaultScopeHolder {
    public static final kotlinx.coroutines.sync.Mutex defaultScope = kotlinx.coroutines.sync.MutexKt.Mutex(false);
}
