/*
 * Continuation frame for SettingsFragment.loadPrivacyForm. On resume it records the result, marks
 * label and calls the method again with this frame in place of the null arguments.
 */
package com.belvetec.ang.ui;

import kotlin.coroutines.Continuation;
import unnamed.ContinuationFrame;
import unnamed.PendingContinuation;

public final class SettingsLoadFormContinuation extends ContinuationFrame {
    public PendingContinuation pending;
    public Object result;
    public int label;
    public final SettingsActivity.SettingsFragment this$0;

    public SettingsLoadFormContinuation(SettingsActivity.SettingsFragment settingsFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the re-entry as a resumption of this frame rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SettingsActivity.SettingsFragment.loadPrivacyForm(this.this$0, null, null, null, this);
    }
}
