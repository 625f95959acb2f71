package com.belvetec.ang.ui;

import unnamed.ConsentFormController;
import unnamed.ConsentInfo;
import unnamed.ContinuationFrame;
import unnamed.PrivacyForm;

public final class SettingsPresentFormContinuation extends ContinuationFrame {
    public long delayMillis;
    public Object result;
    public int label;
    public SettingsActivity activity;
    public ConsentInfo consentInfo;
    public ConsentFormController controller;
    public PrivacyForm form;
    public long[] delays;
    public int index;
    public int count;
    public final SettingsActivity.SettingsFragment this$0;

    public SettingsPresentFormContinuation(SettingsActivity.SettingsFragment settingsFragment, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SettingsActivity.SettingsFragment.presentPrivacyForm(this.this$0, null, null, null, null, this);
    }
}
