/*
 * Future task that reports its outcome to a listener once it finishes. done runs on completion,
 * skips cancelled tasks, and passes on either the result or a ResultWrapper2 built from the
 * failure.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class ResultFutureTask extends FutureTask {
    public final ResultListener3 listener;

    @Override
    public final void done() {
        ResultListener3 resultListener3 = this.listener;
        if (isCancelled()) {
            return;
        }
        try {
            // get cannot block here, because done runs only after the task has completed.
            resultListener3.onResult((ResultWrapper2) get());
        } catch (InterruptedException | ExecutionException e) {
            resultListener3.onResult(new ResultWrapper2(e));
        }
    }

    public ResultFutureTask(ResultListener3 resultListener3, Callable callable) {
        super(callable);
        this.listener = resultListener3;
    }
}
