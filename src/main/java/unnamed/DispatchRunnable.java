package unnamed;

import com.google.android.ump.FormError;
import kotlin.jvm.internal.Ref;

/** The time limit of a consent request: if it is still the pending one when this runs, the request ends with a time-out. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ConsentFormController controller;
    public final Ref.ObjectRef self;
    public final ConsentCallback callback;

    public DispatchRunnable(int kind, ConsentFormController controller, Ref.ObjectRef self, ConsentCallback callback) {
        this.kind = kind;
        this.controller = controller;
        this.self = self;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (controller.timeoutRunnable == self.element && controller.isCurrent()) {
            controller.cancelPending();
            ConsentFormController.consentAllowed = true;
            callback.onError(new FormError(4, "Consent request timed out"));
        }
    }
}
