package unnamed;

import java.io.IOException;

/** The kernel refused the subscription file lock with a deadlock error; the lock is retried. */
public final class LockDeadlockException extends Exception {
    public final IOException ioException;

    public LockDeadlockException(IOException ioException) {
        super(ioException);
        this.ioException = ioException;
    }
}
