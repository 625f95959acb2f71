/*
 * Callback that ignores its argument and always returns Unit. Kinds 0, 1 and 2 cancel an OkHttp
 * RealCall, and any other kind resumes a CancellableContinuation with Unit.
 */
package unnamed;

import okhttp3.internal.connection.RealCall;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
public final class CompletionHandler implements SuspendFunction1 {
    public final int kind;
    public final Object target;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.SuspendFunction1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((RealCall) this.target).cancel();
                return Unit.INSTANCE;
            case 1:
                ((RealCall) this.target).cancel();
                return Unit.INSTANCE;
            case 2:
                ((RealCall) this.target).cancel();
                return Unit.INSTANCE;
            default:
                ((CancellableContinuation) this.target).resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
