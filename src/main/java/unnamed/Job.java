package unnamed;

import kotlin.sequences.Sequence;

import java.util.concurrent.CancellationException;

public interface Job extends KeyedItem {
    int DEFAULT_VALUE = 0;

    CancellationException getCancellationException();

    boolean isActive();

    Disposable invokeOnCompletion(SuspendFunction1 suspendFunction1);

    boolean isCompleted();

    void cancelJob(CancellationException cancellationException);

    boolean isCancelled();

    Sequence getChildren();

    boolean start();

    ChildHandle attachChild(TimeoutJob timeoutJob);

    SelectionGuard getOnJoin();

    Object join(CoroutineContinuation continuation);

    Disposable invokeOnCompletionHandler(boolean z, boolean z2, ReferenceInvoker referenceInvoker);
}
