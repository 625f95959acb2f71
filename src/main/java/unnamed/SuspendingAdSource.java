package unnamed;

import kotlin.Unit;
import dramerex.AdRequestHandle;

public interface SuspendingAdSource extends SuspendingBase {

    // Runs the block with this source's request; returns the suspension marker if it suspended.
    default Object invokeWithContinuation(SuspendFunction2 block, CoroutineContinuation continuation) {
        Object result = block.invoke(getAdRequest(), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    AdRequestHandle getAdRequest();
}
