/*
 * Adapts a CancellableContinuationImpl to a MutexLock waiter. Context lookup, change
 * notifications, resumeWith and completeResume pass straight to the delegate. The two lock-handing
 * resume paths also reset the lock's owner through MutexLock.ownerUpdater and attach a
 * CancellationCallback built from the lock and this adapter.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SuspendContinuationAdapter implements CancellableContinuation, ChangeListener {
    public final CancellableContinuationImpl delegate;
    public final MutexLock continuation;

    public SuspendContinuationAdapter(MutexLock mutexLock, CancellableContinuationImpl cancellableContinuation) {
        this.continuation = mutexLock;
        this.delegate = cancellableContinuation;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void onChanged(ViewRow segment, int index) {
        this.delegate.onChanged(segment, index);
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    @Override
    public final void suspendAndTrack(Object value, Function32 onCancellation) {
        MutexLock mutexLock = this.continuation;
        // The owner is reset to null before the delegate resumes with Unit in its own resume mode.
        MutexLock.ownerUpdater.set(mutexLock, null);
        CallbackDispatcher dispatcher = new CallbackDispatcher(mutexLock, this);
        CancellableContinuationImpl cancellableContinuation = this.delegate;
        this.delegate.resumeImpl(Unit.INSTANCE, cancellableContinuation.resumeMode, new CancellationCallback(0, dispatcher));
    }

    @Override
    public final Sentinel tryResumeAtomic(Object value, Function32 onCancellation) {
        Unit unit = (Unit) value;
        MutexLock mutexLock = this.continuation;
        CancellationCallback callback = new CancellationCallback(mutexLock, this);
        Sentinel token = this.delegate.tryResumeImpl(unit, callback);
        // A null token means the delegate did not resume, so the owner is left unchanged; a
        // non-null token must later reach completeResume.
        if (token != null) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = MutexLock.ownerUpdater;
            atomicReferenceFieldUpdater.set(mutexLock, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object token) {
        this.delegate.completeResume(token);
    }
}
