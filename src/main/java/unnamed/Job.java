/*
 * Contract for cancellable work: callers query its active, completed and cancelled state, start or
 * cancel it, wait through join or a select clause, attach children, and register completion
 * handlers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause0;

import java.util.concurrent.CancellationException;

public interface Job extends KeyedItem {
    int DEFAULT_VALUE = 0;

    CancellationException getCancellationException();

    boolean isActive();

    DisposableHandle invokeOnCompletion(SuspendFunction1 suspendFunction1);

    boolean isCompleted();

    void cancelJob(CancellationException cancellationException);

    boolean isCancelled();

    Sequence getChildren();

    boolean start();

    ChildHandle attachChild(JobSupport timeoutJob);

    SelectClause0 getOnJoin();

    /**
     * Takes the caller's continuation and returns an Object, in suspend-function style.
     */
    Object join(CoroutineContinuation continuation);

    DisposableHandle invokeOnCompletionHandler(boolean z, boolean z2, Function1 referenceInvoker);
}
