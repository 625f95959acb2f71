/*
 * Suspension frame for ConstraintTrackingWorker.f: on resume it stores the result, sets label's
 * top bit and calls f again with this same frame, so f can continue from the state held here.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingContinuation extends ContinuationFrame {

    public final ConstraintTrackingWorker worker;

    public ConstraintTrackingContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationFrame continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    public Object result;

    public int label;

    public PendingWork pendingWork;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return ConstraintTrackingWorker.f(worker, this);
    }

}
