/*
 * Continuation frame for SettingsFragment.presentPrivacyForm. Across suspensions its fields hold
 * the activity, the consent info, the controller, the form, the delay array with its index and
 * count, and the current delay. On resume it stores the result and re-enters the method, which
 * reads this state back.
 */
package com.belvetec.ang.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import kotlin.coroutines.Continuation;
import unnamed.ConsentFormController;
import unnamed.ContinuationFrame;

public final class SettingsPresentFormContinuation extends ContinuationFrame {
    public long delayMillis;
    public Object result;
    public int label;
    public SettingsActivity activity;
    public ConsentInformation consentInfo;
    public ConsentFormController controller;
    public ConsentForm form;
    public long[] delays;
    public int index;
    public int count;
    public final SettingsActivity.SettingsFragment this$0;

    public SettingsPresentFormContinuation(SettingsActivity.SettingsFragment settingsFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets presentPrivacyForm tell a resumption from a first call, since every
        // other argument is null.
        this.label |= Integer.MIN_VALUE;
        return SettingsActivity.SettingsFragment.presentPrivacyForm(this.this$0, null, null, null, null, this);
    }
}
