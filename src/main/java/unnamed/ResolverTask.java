/*
 * Runnable that performs one maintenance action on an IsolatedDnsResolver, chosen by kind. Kind 0
 * shuts it down, 1 builds the session list from the configured service components, 2 runs a
 * scheduled cleanup pass, and any other kind evicts idle connections. Every kind except 1 ends by
 * calling processPending, while kind 1 only replaces the sessions field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResolverTask implements Runnable
{
    public final int kind;
    public final IsolatedDnsResolver resolver;
    
    public ResolverTask(final IsolatedDnsResolver resolver, final int kind) {
        this.kind = kind;
        this.resolver = resolver;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final IsolatedDnsResolver resolver = this.resolver;
        switch (kind) {
            case 0: {
                final ArrayDeque pendingQueries = resolver.pendingQueries;
                // Each queued query completes with a failure carrying a new IOException until the
                // queue is empty.
                while (!pendingQueries.isEmpty()) {
                    final PendingQuery query = (PendingQuery)pendingQueries.removeFirst();
                    final IOException closed = new IOException("Isolated DNS resolver closed");
                    query.complete(new FailureResult(closed));
                }
                final Iterable sessions = (Iterable)resolver.sessions;
                // Connections are gathered into a separate list first, so failPending and release
                // run only after the walk over sessions has finished.
                final ArrayList<PendingRequest4> list = new ArrayList<PendingRequest4>();
                for (final SessionEntry entry : (Iterable<SessionEntry>)sessions) {
                    final PendingRequest4 connection = entry.connection;
                    if (connection != null) {
                        list.add(connection);
                    }
                }
                for (final PendingRequest4 request : list) {
                    IsolatedDnsResolver.failPending(request, "Isolated DNS resolver closed");
                    resolver.release(request);
                }
                resolver.processPending();
                return;
            }
            case 1: {
                List sessions;
                // Any exception in this block, whether from a missing service, an unmatched slot
                // or duplicate slots, replaces the whole session list with an empty one.
                try {
                    final List components = resolver.components;
                    final Context context = resolver.context;
                    final Iterable iterable = (Iterable)components;
                    final ArrayList<SessionEntry> entries = new ArrayList<SessionEntry>(CollectionHelpers.sizeOrDefault(iterable, 10));
                    sessions = entries;
                    for (final ComponentName componentName : (Iterable<ComponentName>)iterable) {
                        final String processName = context.getPackageManager().getServiceInfo(componentName, 0).processName;
                        final Iterator iterator = MathUtils.range(0, 4).iterator();
                        // Picks the only slot whose process name matches; none or several matches leave it null
                        Object match = null;
                        boolean found = false;
                        Object candidate = null;
                        while (true) {
                            final IntRangeIterator rangeIterator = (IntRangeIterator)iterator;
                            if (!rangeIterator.hasNext) {
                                if (found) {
                                    match = candidate;
                                }
                                break;
                            }
                            final Object next = rangeIterator.next();
                            final int intValue = ((Number)next).intValue();
                            final String packageName = context.getPackageName();
                            packageName.getClass();
                            // Rejects slot numbers outside 0 to 3.
                            if (intValue < 0 || intValue >= 4) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // With package p, a component running in process p:config_dns_2
                            // matches slot 2; slots whose name does not match are skipped.
                            if (!(packageName + ":config_dns_" + intValue).equals(processName)) {
                                continue;
                            }
                            if (found) {
                                break;
                            }
                            candidate = next;
                            found = true;
                        }
                        final Integer slot = (Integer)match;
                        if (slot == null) {
                            // Thrown when no slot or more than one slot matched, and the catch
                            // below turns it into an empty session list.
                            throw new IllegalStateException("DNS component must use a fixed resolver process");
                        }
                        final int slotIndex = slot;
                        entries.add(new SessionEntry(componentName, Objects.requireNonNull(processName), slotIndex));
                    }
                    final ArrayList<Integer> slots = new ArrayList<Integer>(CollectionHelpers.sizeOrDefault(sessions, 10));
                    for (final SessionEntry entry : entries) {
                        slots.add(Integer.valueOf(entry.slot));
                    }
                    // Slots must be distinct: two components both on slot 1 give a set of size 1
                    // against 2 entries and fail.
                    if (ListUtil.toSet(ListUtil.toMutableSet(slots)).size() != entries.size()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
                catch (Exception ex) {
                    sessions = EmptyListHolder.INSTANCE;
                }
                resolver.sessions = sessions;
                return;
            }
            case 2: {
                // Marks the scheduled cleanup as consumed before processPending runs.
                resolver.cleanupScheduled = false;
                resolver.processPending();
                return;
            }
            default: {
                final Iterable iterable = (Iterable)resolver.sessions;
                final ArrayList<PendingRequest4> list = new ArrayList<PendingRequest4>();
                for (final SessionEntry entry : (Iterable<SessionEntry>)iterable) {
                    final PendingRequest4 connection = entry.connection;
                    if (connection != null) {
                        list.add(connection);
                    }
                }
                final ArrayList<PendingRequest4> list2 = new ArrayList<PendingRequest4>();
                for (final Object next : list) {
                    final PendingRequest4 pendingRequest4 = (PendingRequest4)next;
                    // Only connections with no active call, not closed and reported idle by their
                    // idleState are evicted; busy connections stay.
                    if (pendingRequest4.activeCall == null && !pendingRequest4.closed.get() && pendingRequest4.idleState.isIdle()) {
                        list2.add((PendingRequest4)next);
                    }
                }
                for (final PendingRequest4 request : list2) {
                    // The evicted flag is set before release, so release sees it.
                    request.evicted = true;
                    resolver.release(request);
                }
                resolver.processPending();
                return;
            }
        }
    }
}
