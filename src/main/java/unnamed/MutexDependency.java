/*
 * Value pair of a mutex and an optional subscriber. equals compares the mutex by reference and the
 * subscriber null-safely.
 */
package unnamed;

public final class MutexDependency {
    public final MutexLock mutex;
    public SessionIdStore subscriber;

    public MutexDependency(MutexLock mutexLock) {
        this.mutex = mutexLock;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MutexDependency) && this.mutex == ((MutexDependency) obj).mutex && CheckUtils.areEqual(this.subscriber, ((MutexDependency) obj).subscriber);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the mutex's own hashCode with the usual multiplier of 31. A null subscriber
        // contributes 0.
        int iHashCode = this.mutex.hashCode() * 31;
        SessionIdStore actorCoroutine = this.subscriber;
        return iHashCode + (actorCoroutine == null ? 0 : actorCoroutine.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
