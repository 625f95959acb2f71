package com.belvetec.ang.ui;

import unnamed.FormError;
import unnamed.PendingContinuation;
import unnamed.PrivacyForm;
import unnamed.PrivacyFormListener;

public final class PrivacyFormCallback implements PrivacyFormListener {
    public final PendingContinuation $lifecycleOwner;

    public PrivacyFormCallback(PendingContinuation continuation) {
        this.$lifecycleOwner = continuation;
    }

    @Override
    public final void onLoadFailed(FormError error) {
        this.$lifecycleOwner.resume(new LoadedPrivacyForm(null, error, 1));
    }

    @Override
    public final void onEmpty() {
        this.$lifecycleOwner.resume(new LoadedPrivacyForm(null, null, 1));
    }

    @Override
    public final void onLoaded(PrivacyForm form) {
        this.$lifecycleOwner.resume(new LoadedPrivacyForm(form, null, 2));
    }
}
