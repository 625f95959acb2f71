/*
 * Holds the outcome of loading a consent form: the loaded ConsentForm, the FormError, or neither
 * when no form is available. Equality and hashing compare both fields and treat nulls as equal
 * values.
 */
package com.belvetec.ang.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import unnamed.CheckUtils;

public final class LoadedPrivacyForm {
    public final ConsentForm form;
    public final FormError error;

    /**
     * Bit 1 of i forces form to null and bit 2 forces error to null, whatever was passed: i=1
     * keeps only error, i=2 keeps only form, and i=3 leaves both null.
     */
    public LoadedPrivacyForm(ConsentForm privacyForm, FormError formError, int i) {
        this.form = (i & 1) != 0 ? null : privacyForm;
        this.error = (i & 2) != 0 ? null : formError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedPrivacyForm)) {
            return false;
        }
        LoadedPrivacyForm loadedPrivacyForm = (LoadedPrivacyForm) obj;
        return CheckUtils.areEqual(this.form, loadedPrivacyForm.form) && CheckUtils.areEqual(this.error, loadedPrivacyForm.error);
    }

    @Override
    public final int hashCode() {
        ConsentForm privacyForm = this.form;
        // A null field hashes as 0, and form is weighted by 31 so that moving a value from one
        // field to the other changes the hash.
        int hash = (privacyForm == null ? 0 : privacyForm.hashCode()) * 31;
        FormError formError = this.error;
        return hash + (formError != null ? formError.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LoadedPrivacyForm(form=" + this.form + ", error=" + this.error + ")";
    }
}
