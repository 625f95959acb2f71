/*
 * Handles the closing of the consent privacy-options form opened from the about screen. It carries
 * the activity and the id of the request that opened the form. When the form closes, it stops
 * early if the activity is finishing, destroyed or being recreated, or if a newer request has
 * replaced this one on the activity or in the controller's global generation. Otherwise it passes
 * any error to the consent controller, updates the retry state and shows an error toast. It then
 * shows or hides the privacy-options row and, when ads may be requested, starts ad initialisation
 * on the application.
 */
package unnamed;

import android.app.Application;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import com.valrero.proxy.R;
import com.belvetec.ang.AngApplication;
import com.belvetec.ang.databinding.ActivityAboutBinding;
import com.belvetec.ang.ui.AboutActivity;

public final class AboutPrivacyCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final AboutActivity activity;
    public final long requestId;

    public AboutPrivacyCallback(AboutActivity aboutActivity, long j) {
        this.activity = aboutActivity;
        this.requestId = j;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        AboutActivity activity = this.activity;
        long requestId = this.requestId;
        int i = AboutActivity.FLAGS;
        // A form that closes after the activity is gone, or while it is being recreated, must not
        // touch the activity's views or state.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isChangingConfigurations()) {
            Long l = activity.privacyRequestId;
            // Only the latest privacy-options request may update the screen.
            if (l != null && l.longValue() == requestId && ConsentFormController.globalGeneration == requestId) {
                ConsentFormController consentFormController = (ConsentFormController) activity.consentController.getValue();
                consentFormController.onFormDismissed(consentError);
                // Only error codes 2 and 4 set the retry flag; a null error (a plain dismissal) or
                // any other code clears it.
                boolean bl = consentError != null && ((consentError.getErrorCode() == 2) || consentError.getErrorCode() == 4);
                activity.updateRetryState(bl);
                if (consentError != null) {
                    String errorText = activity.getString(R.string.privacy_options_error, Integer.valueOf(consentError.getErrorCode()), consentError.getMessage());
                    errorText.getClass();
                    ToastUtils.showTextToast(activity, errorText);
                }
                ActivityAboutBinding layoutAboutBinding = activity.getBinding();
                // 8 and 0 are View.GONE and View.VISIBLE, so the row is hidden once the controller
                // reports that no form is required.
                layoutAboutBinding.layoutPrivacyOptions.setVisibility(!((ConsentFormController) activity.consentController.getValue()).isFormRequired() ? 8 : 0);
                if (((ConsentFormController) activity.consentController.getValue()).canRequestAds()) {
                    Application application = activity.getApplication();
                    // The cast is guarded, so an Application of another class skips ad
                    // initialisation instead of failing.
                    AngApplication angApplication = application instanceof AngApplication ? (AngApplication) application : null;
                    if (angApplication != null) {
                        angApplication.initializeAds();
                    }
                }
            }
        }
    }
}
