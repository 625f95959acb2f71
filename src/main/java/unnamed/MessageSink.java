/*
 * Callback contract: receive a message, dispatch work specs, report readiness.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public interface MessageSink {
    void onMessage(String message);

    void dispatch(WorkSpec... specs);

    boolean isReady();
}
