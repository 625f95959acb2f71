/*
 * Runs a block while holding a lock that is exclusive across threads, through a class-wide
 * monitor, and across processes, through an OS lock on a file in the app's files directory. A
 * per-thread depth counter lets nested calls on the lock-holding thread run directly. A deadlock
 * report from locking is retried with backoff, and every throwable escapes unchecked.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public abstract class SubscriptionMutationLock {
    // Nesting depth per thread; nested calls run without taking the file lock again
    public static final ThreadLocal<Integer> reentrantDepth = new ThreadLocal<>();
    public static final Object LOCK = new Object();

    /**
     * Returns the block's result. A null block throws at getClass() before any depth or lock state
     * changes.
     */
    public static Object runLocked(Clock clockSource) {
        try {
            clockSource.getClass();
            ThreadLocal<Integer> threadLocal = reentrantDepth;
            Integer num = threadLocal.get();
            int iIntValue = num != null ? num.intValue() : 0;
            // Re-entry path: the depth is bumped, the block runs, and the old depth is restored
            // whether it returns or throws. The file is not touched.
            if (iIntValue > 0) {
                threadLocal.set(Integer.valueOf(iIntValue + 1));
                try {
                    Object tInvoke = clockSource.invoke();
                    threadLocal.set(Integer.valueOf(iIntValue));
                    return tInvoke;
                } catch (Throwable th) {
                    threadLocal.set(Integer.valueOf(iIntValue));
                    throw th;
                }
            }
            Object mainLooper;
            try {
                mainLooper = Looper.getMainLooper();
            } catch (Throwable th) {
                mainLooper = kotlin.ResultKt.createFailure(th);
            }
            final Looper looper = (Looper) (mainLooper instanceof kotlin.Result.Failure ? null : mainLooper);
            // Only warns on the main thread and then blocks anyway. If getMainLooper fails, the
            // check is skipped.
            if (looper != null && looper.isCurrentThread()) {
                Log.w("Shadowrocket", "SubscriptionMutationLock must not be acquired on the main thread");
            }
            int i = 0;
            while (true) {
                try {
                    // The monitor keeps threads of this process apart, because a second
                    // overlapping FileChannel.lock from the same process fails instead of waiting.
                    synchronized (LOCK) {
                        final File file = new File(com.blankj.utilcode.util.Utils.getApp().getFilesDir(), "subscription-mutation.lock");
                        final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                        Object tInvoke2;
                        try {
                            final FileChannel channel = randomAccessFile.getChannel();
                            try {
                                FileLock lock;
                                try {
                                    lock = channel.lock();
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    // Only messages mentioning deadlock in any case, or EDEADLK
                                    // exactly, become retryable. Other I/O errors propagate at
                                    // once.
                                    if (message != null && (StringUtils.contains(message, "deadlock", true) || StringUtils.contains(message, "EDEADLK", false))) {
                                        throw new LockDeadlockException(e);
                                    }
                                    throw e;
                                }
                                // The depth is 1 only while the file lock is held. It is removed
                                // before release on both success and failure.
                                threadLocal.set(1);
                                try {
                                    tInvoke2 = clockSource.invoke();
                                } catch (Throwable th2) {
                                    reentrantDepth.remove();
                                    lock.release();
                                    throw th2;
                                }
                                threadLocal.remove();
                                lock.release();
                            } catch (Throwable th3) {
                                CloseableUtil.closeFinally(channel, th3);
                                throw th3;
                            }
                            channel.close();
                        } catch (Throwable th4) {
                            CloseableUtil.closeFinally(randomAccessFile, th4);
                            throw th4;
                        }
                        randomAccessFile.close();
                        return tInvoke2;
                    }
                } catch (LockDeadlockException e2) {
                    // The kernel reported a lock deadlock: retry a few times with a growing delay
                    if (i < 8) {
                        i++;
                        Log.w("Shadowrocket", "Subscription lock refused with EDEADLK, retry " + i);
                        // Retry i sleeps 25·i ms plus 0–24 ms of jitter, for example 50–74 ms on
                        // retry 2. After eight retries, the ninth failure throws the original
                        // IOException.
                        Thread.sleep(kotlin.random.Random.Default.nextInt(25) + i * 25L);
                    } else {
                        throw e2.ioException;
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
