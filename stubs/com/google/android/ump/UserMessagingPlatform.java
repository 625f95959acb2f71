// Stand-in for the consent SDK (user-messaging-platform, not served). The state lives in memory: an update
// makes consent and privacy options required (NOT_REQUIRED when the system property ump.required is "false");
// the form is a plain dialog whose answer makes consent obtained.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final Info info = new Info();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm form); }

    public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError error); }

    public static ConsentInformation getConsentInformation(Context context) { return info; }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        main.post(() -> { if (info.isConsentFormAvailable()) onSuccess.onConsentFormLoadSuccess(info::showForm); else onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built.")); });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation.PrivacyOptionsRequirementStatus s = info.options;
        if (s == ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN) main.post(() -> listener.onConsentFormDismissed(new FormError(2, "No valid response received yet.")));
        else if (s == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) main.post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required.")));
        else info.showForm(activity, listener);
    }

    static final class Info implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;
        volatile PrivacyOptionsRequirementStatus options = PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            boolean required = !"false".equals(System.getProperty("ump.required"));
            options = required ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            if (!required) status = ConsentStatus.NOT_REQUIRED;
            else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
            main.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override public int getConsentStatus() { return status; }

        @Override public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() { return options; }

        @Override public boolean isConsentFormAvailable() { return status == ConsentStatus.REQUIRED || options == PrivacyOptionsRequirementStatus.REQUIRED; }

        @Override public boolean canRequestAds() { return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED; }

        void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
            new AlertDialog.Builder(activity).setTitle("Privacy options").setMessage("Allow personalised ads and data use?")
                    .setPositiveButton("Consent", null).setNegativeButton("Do not consent", null)
                    .setOnDismissListener(d -> { status = ConsentStatus.OBTAINED; listener.onConsentFormDismissed(null); }).show();
        }
    }
}
