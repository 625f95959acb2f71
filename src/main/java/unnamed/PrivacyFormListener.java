package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** The outcome of loading the privacy options form: failed, no form to show, or the loaded form. */
public interface PrivacyFormListener {
    void onLoadFailed(FormError error);

    void onEmpty();

    void onLoaded(ConsentForm form);
}
