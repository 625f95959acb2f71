/*
 * Runs one of three deferred actions chosen by kind, which each constructor fixes while giving
 * index, source and target different meanings. Kind 0 applies a typeface and style to a TextView,
 * kind 1 passes a view and state to BottomSheetBehavior.O, and kind 2 copies one finished
 * TrackedFuture's value into its FutureGroup's results at index. In kind 2, each run that finds
 * the group still open decrements the group's shared remaining counter, and the run that reaches
 * zero hands a copy of the results to the group's callback.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeferredTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object source;
    public final Object target;

    public DeferredTask(FutureGroup futureGroup, int index, TrackedFuture trackedFuture) {
        this.kind = 2;
        this.source = futureGroup;
        this.index = index;
        this.target = trackedFuture;
    }

    /**
     * Unlike kind 1, the typeface is source and the TextView is target, so run casts them in that
     * order.
     */
    public DeferredTask(TextView textView, Typeface typeface, int style) {
        this.kind = 0;
        this.target = textView;
        this.source = typeface;
        this.index = style;
    }

    public DeferredTask(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 1;
        this.source = behavior;
        this.target = view;
        this.index = state;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TextView) target).setTypeface((Typeface) source, index);
                return;
            case 1:
                ((BottomSheetBehavior) source).O((View) target, index, false);
                return;
            default:
                FutureGroup futureGroup = (FutureGroup) source;
                Future future = (TrackedFuture) target;
                // cancelOnFailure decides whether one input's cancellation or failure also ends
                // the whole group; an Error reaches the callback either way.
                boolean cancelOnFailure = futureGroup.cancelOnFailure;
                AtomicInteger remaining = futureGroup.remaining;
                ArrayList results = futureGroup.results;
                // A group already done, or one whose results were cleared, skips the copy and the
                // counter; the check in the else branch ties that early finish to cancelOnFailure.
                if (!futureGroup.isDone() && results != null) {
                    try {
                        try {
                            // getValue is reached only after the input reports done; a cancelled
                            // input leaves its results slot unchanged and cancels the group only
                            // with cancelOnFailure.
                            RuntimeUtils.check("Tried to set value from future which is not done", future.isDone());
                            results.set(index, FutureUtils.getValue(future));
                        } catch (CancellationException e) {
                            if (cancelOnFailure) {
                                futureGroup.cancel(false);
                            }
                        } catch (ExecutionException e) {
                            if (cancelOnFailure) {
                                futureGroup.callback.setException(e.getCause());
                            }
                        } catch (RuntimeException e) {
                            if (cancelOnFailure) {
                                futureGroup.callback.setException(e);
                            }
                        } catch (Error e) {
                            futureGroup.callback.setException(e);
                        }
                    } catch (Throwable th) {
                        int remainingAfterFailure = remaining.decrementAndGet();
                        RuntimeUtils.check("Less than 0 remaining futures", remainingAfterFailure >= 0);
                        if (remainingAfterFailure == 0) {
                            ArrayList latestResults = futureGroup.results;
                            if (latestResults != null) {
                                futureGroup.callback.setResults(new ArrayList(latestResults));
                            } else {
                                RuntimeUtils.check(null, futureGroup.isDone());
                            }
                        }
                        throw th;
                    }
                    // For a group whose counter holds 3, the third successful run reads 0 and
                    // delivers a new list copied from results, so later writes to results do not
                    // change what the callback received.
                    int remainingCount = remaining.decrementAndGet();
                    RuntimeUtils.check("Less than 0 remaining futures", remainingCount >= 0);
                    if (remainingCount == 0) {
                        ArrayList latestResults = futureGroup.results;
                        if (latestResults != null) {
                            futureGroup.callback.setResults(new ArrayList(latestResults));
                            return;
                        }
                        // Results already cleared at this point means the group must be done,
                        // which the check expects.
                        RuntimeUtils.check(null, futureGroup.isDone());
                    }
                } else {
                    RuntimeUtils.check("Future was done before all dependencies completed", cancelOnFailure);
                }
                return;
        }
    }
}
