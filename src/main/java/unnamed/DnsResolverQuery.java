/*
 * Resolves a host name through the platform DnsResolver, delivering answers on a QueryExecutor and
 * stopping through one shared CancellationSignal. cancel marks the query cancelled, cancels the
 * pending futures and signals the resolver.
 */
package unnamed;

import android.net.DnsResolver;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class DnsResolverQuery implements DnsLookup {
    public boolean cancelled;
    public final CancellationSignal signal = new CancellationSignal();
    public final Object lock = new Object();
    /**
     * Guarded by lock together with cancelled.
     */
    public final ArrayList pendingFutures = new ArrayList();
    public final QueryExecutor callback = new QueryExecutor(0, this);

    @Override
    public final void resolve(String hostname, CallbackDispatcher onAnswer) {
        hostname.getClass();
        DnsResolver resolver = DnsResolver.getInstance();
        AnswerCallback answerCallback = new AnswerCallback(onAnswer);
        // A null network selects the default network and flags 0 requests no special query
        // behaviour; every resolve call on this object shares the same signal.
        resolver.query(null, hostname, 0, this.callback, this.signal, answerCallback);
    }

    @Override
    public final void cancel() {
        List futures;
        // The flag is set and the list copied and cleared in one locked step; the futures are then
        // cancelled outside the lock with false, so running tasks are not interrupted.
        synchronized (lock) {
            cancelled = true;
            futures = CollectionUtil.toList(pendingFutures);
            pendingFutures.clear();
        }
        for (Future future : (List<Future>) futures) {
            future.cancel(false);
        }
        signal.cancel();
    }
}
