/*
 * Holds the state of a suspended ExternalAccountActivity.runAccountTask call; invokeSuspend stores
 * the resumed result, sets the top bit of flags and calls runAccountTask again with this object as
 * its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.external.ExternalAccountActivity;

public final class ExternalAccountContinuation extends ContinuationImpl {
    public Object result;
    public String token;
    public int savedValue;
    public final ExternalAccountActivity activity;
    public int flags;

    public ExternalAccountContinuation(ExternalAccountActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return ExternalAccountActivity.runAccountTask(this.activity, null, 0, this);
    }
}
