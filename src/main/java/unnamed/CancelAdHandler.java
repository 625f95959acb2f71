/*
 * Event handler of type 17 that reports progress value 3 to the source's listener, when one is
 * set, and then finishes at once.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.Map;

public final class CancelAdHandler implements AdEventHandler {
    @Override
    public final Object handle(dramerex.tx0 source, Map map, Continuation continuation) {
        ResultListener2 listener = source.o;
        if (listener != null) {
            listener.onProgress(3);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final int getType() {
        return 17;
    }
}
