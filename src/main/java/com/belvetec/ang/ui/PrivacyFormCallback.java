/*
 * Adapts the form-loading listener to a suspended coroutine: each callback resumes the stored
 * continuation with a LoadedPrivacyForm describing that outcome.
 */
package com.belvetec.ang.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.coroutines.Continuation;
import unnamed.PrivacyFormListener;

public final class PrivacyFormCallback implements PrivacyFormListener {
    public final Continuation $lifecycleOwner;

    public PrivacyFormCallback(Continuation continuation) {
        this.$lifecycleOwner = continuation;
    }

    @Override
    public final void onLoadFailed(FormError error) {
        this.$lifecycleOwner.resumeWith(new LoadedPrivacyForm(null, error, 1));
    }

    @Override
    public final void onEmpty() {
        // Mask 1 clears form, and error is passed as null, so an empty result has both fields
        // null.
        this.$lifecycleOwner.resumeWith(new LoadedPrivacyForm(null, null, 1));
    }

    @Override
    public final void onLoaded(ConsentForm form) {
        this.$lifecycleOwner.resumeWith(new LoadedPrivacyForm(form, null, 2));
    }
}
