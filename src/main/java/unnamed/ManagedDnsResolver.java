/*
 * Runs one DNS lookup through a DnsLookup and lets a caller block for the answer until a deadline.
 * The first value passed to complete, either an answer list or a failure, is kept in result and
 * releases the latch; later completions are ignored. query starts the lookup and awaitResult waits
 * on the latch. A failure on either side stores an error and calls cancel, which reaches the
 * resolver at most once.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ManagedDnsResolver {

    public final AtomicBoolean cancelled;

    public final CountDownLatch latch;

    public final DnsLookup resolver;

    public final AtomicReference result;

    public ManagedDnsResolver(DnsLookup lookup) {

        lookup.getClass();

        resolver = lookup;

        result = new AtomicReference();

        latch = new CountDownLatch(1);

        cancelled = new AtomicBoolean();

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {

        throw (T) th;

    }

    public final void cancel() {

        // compareAndSet lets only the first caller through. An Exception from the resolver's own
        // cancel is dropped rather than passed on.
        if (cancelled.compareAndSet(false, true)) {

            try {

                resolver.cancel();

            } catch (Exception unused) {

            }

        }

    }

    public final void complete(Object obj) {

        fr3 wrapped = new fr3(obj);

        // The loop ends in one of two ways: it stores wrapped, or it finds a value already there
        // and returns without touching the latch. So the first completion wins and the latch
        // counts down once.
        while (!this.result.compareAndSet(null, wrapped)) {

            if (this.result.get() != null) {

                return;

            }

        }

        this.latch.countDown();

    }

    /**
     * deadlineNanos is an absolute System.nanoTime value, not a duration, as the remaining-time
     * subtraction shows.
     */
    public final List awaitResult(long deadlineNanos, nt0 onPoll) {

        try {

            try {

                while (this.result.get() == null) {

                    // While no result is present, onPoll runs before every deadline check,
                    // including the round that finds the deadline already passed.
                    if (onPoll != null) {

                        onPoll.invoke();

                    }

                    long remaining = deadlineNanos - System.nanoTime();

                    if (remaining <= 0) {

                        throw new SocketTimeoutException("Managed config DNS deadline exceeded");

                    }

                    // With a poll callback, each wait is capped at 50,000,000 ns (50 ms) so onPoll
                    // gets to run again; with 200 ms left, the loop still waits only 50 ms per
                    // round. Without a callback, a latch timeout means the deadline passed.
                    if (onPoll != null) {

                        remaining = Math.min(remaining, 50000000L);

                    }

                    if (!this.latch.await(remaining, TimeUnit.NANOSECONDS) && onPoll == null) {

                        throw new SocketTimeoutException("Managed config DNS deadline exceeded");

                    }

                }

            } catch (InterruptedException e) {

                // The interrupt flag is restored before the interruption is turned into an
                // IOException that is also stored as the result.
                Thread.currentThread().interrupt();

                InterruptedIOException interruptedIOException = new InterruptedIOException("Managed config DNS cancelled");

                interruptedIOException.initCause(e);

                complete(new er3(interruptedIOException));

                cancel();

                throw interruptedIOException;

            } catch (IOException e) {

                // The SocketTimeoutExceptions thrown above also land here, so a timeout is stored
                // as the result and the lookup is cancelled.
                complete(new er3(e));

                cancel();

                throw e;

            }

            Object stored = this.result.get();

            stored.getClass();

            Object value = ((fr3) stored).a;

            // throwOnFailure rethrows a stored Kotlin Result failure; otherwise the value is the
            // answer list.
            kotlin.ResultKt.throwOnFailure(value);

            return (List) value;

        } catch (Throwable undeclared) {

            // Everything thrown above, checked IOExceptions included, leaves here with its type
            // unchanged.
            throw sneakyThrow(undeclared);

        }

    }

    public final void query(String str) {

        str.getClass();

        // Once a result exists, a repeated or late query does nothing.
        if (result.get() != null) {

            return;

        }

        try {

            resolver.a(str, new CallbackDispatcher(7, this));

        } catch (Exception e) {

            // A non-IO failure becomes an UnknownHostException with the original as its cause, so
            // the stored failure is always an IOException.
            IOException failure = e instanceof IOException ? (IOException) e : null;

            if (failure == null) {

                failure = new UnknownHostException("System DNS query failed");

                failure.initCause(e);

            }

            complete(new er3(failure));

            cancel();

        }

    }

}
