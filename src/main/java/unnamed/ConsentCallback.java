package unnamed;

import com.google.android.ump.FormError;

/** The end of a consent request: go on (consent settled) or the error that stopped it. */
public interface ConsentCallback {
    void onContinue();

    void onError(FormError error);
}
