/*
 * Callback interface whose methods all default to doing nothing, the ones taking a CoroutineContinuation
 * returning Unit.INSTANCE, so implementers override only the events they handle.
 */
package unnamed;

import kotlin.Unit;

import java.util.Map;

public interface ResultCallbacks {
    default Object onMapEvent(Map config, CoroutineContinuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onCompleted(CoroutineContinuation continuation) {
        return Unit.INSTANCE;
    }

    default void onReset() {}

    default Object onConfigEvent(ConfigBase commandConfig, CoroutineContinuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onAdEvent(dramerex.d33 adConfig, CoroutineContinuation continuation) {
        return Unit.INSTANCE;
    }
}
