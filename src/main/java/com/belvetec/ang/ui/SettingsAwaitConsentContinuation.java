/*
 * Continuation frame for SettingsFragment.awaitConsentUpdate. It keeps the suspended call's state,
 * and on resume it stores the result, marks label and re-enters that method. The method is
 * re-entered with null arguments, so it must take its state from this frame.
 */
package com.belvetec.ang.ui;

import kotlin.coroutines.Continuation;
import unnamed.ContinuationFrame;
import unnamed.PendingContinuation;

public final class SettingsAwaitConsentContinuation extends ContinuationFrame {
    public PendingContinuation pending;
    public Object result;
    public int label;
    public final SettingsActivity.SettingsFragment this$0;

    public SettingsAwaitConsentContinuation(SettingsActivity.SettingsFragment settingsFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption from this frame rather than a new call.
        this.label |= Integer.MIN_VALUE;
        SettingsActivity.SettingsFragment settingsFragment = this.this$0;
        long[] retryDelays = SettingsActivity.SettingsFragment.RETRY_DELAYS;
        return settingsFragment.awaitConsentUpdate(null, null, null, null, this);
    }
}
