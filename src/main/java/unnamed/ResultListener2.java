/*
 * Listener that must implement only onProgress; the completion and update hooks default to
 * returning Unit.
 */
package unnamed;

public interface ResultListener2 {
    default Object onCompleted(boolean z, CoroutineContinuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    void onProgress(int progress);

    default kotlin.Unit onUpdate(BaseContinuation completion) {
        return kotlin.Unit.INSTANCE;
    }
}
