/*
 * Per-call state object passed through MainActivity.awaitJob while that call is suspended.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityContinuation4 extends ContinuationImpl {
    public Job job;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation4(MainActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit after storing the resumed value, then passes this same object back
        // into awaitJob.
        this.label |= Integer.MIN_VALUE;
        return this.activity.awaitJob(this);
    }
}
