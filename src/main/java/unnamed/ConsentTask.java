package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import java.util.concurrent.atomic.AtomicBoolean;

/** A loaded consent form: shown while its request is the current one; its dismissal ends the request (the callback hands it on to the screen's dismissal listener). */
public final class ConsentTask implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int kind;
    public final AtomicBoolean token;
    public final ConsentFormController controller;
    public final ConsentCallback callback;

    public ConsentTask(int kind, AtomicBoolean token, ConsentFormController controller, ConsentCallback callback) {
        this.kind = kind;
        this.token = token;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        if (!token.compareAndSet(false, true) || !controller.isCurrent()) return;
        controller.cancelTimeout();
        form.show(controller.activity, error -> {
            controller.idle = true;
            if (error == null) callback.onContinue(); else callback.onError(error);
        });
    }
}
