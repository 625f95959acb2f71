/*
 * Click handler for two confirmation forms of ExternalAccountActivity, chosen by the constructor
 * used: kind 0 submits one one-time code, and kind 1 submits the old-address and new-address codes
 * of an email change. Both paths read the typed codes, mark fields that fail
 * ExternalAccountValidator.isSixDigitCode and stop there. If the activity allows a new request,
 * they then mark it started, launch a coroutine in the activity's lifecycle scope and hand its job
 * to a watcher. The three holders are shared with the continuation and the watcher and carry the
 * busy flag, the running job and the session.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrero.proxy.R;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.ExternalAccountResponse;

public final class OtpSubmitClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0 or 1; onClick treats any value other than 0 as the
     * email-change form.
     */
    public final int kind;
    /**
     * Holds a ViewHolderInfo when kind is 0 and EmailChangeViews when kind is 1; onClick casts it
     * by kind.
     */
    public final Object state;
    public final ExternalAccountActivity activity;
    public final BooleanHolder flagHolder;
    public final ObjectHolder jobHolder;
    public final SessionHolder sessionHolder;

    public OtpSubmitClickListener(
            ViewHolderInfo viewHolderInfo,
            ExternalAccountActivity externalAccountActivity,
            BooleanHolder booleanHolder,
            ObjectHolder objectHolder,
            SessionHolder sessionHolder) {
        this.kind = 0;
        this.state = viewHolderInfo;
        this.activity = externalAccountActivity;
        this.flagHolder = booleanHolder;
        this.jobHolder = objectHolder;
        this.sessionHolder = sessionHolder;
    }

    public OtpSubmitClickListener(
            ExternalAccountActivity externalAccountActivity,
            EmailChangeViews emailChangeViews,
            BooleanHolder booleanHolder,
            ObjectHolder objectHolder,
            SessionHolder sessionHolder) {
        this.kind = 1;
        this.activity = externalAccountActivity;
        this.state = emailChangeViews;
        this.flagHolder = booleanHolder;
        this.jobHolder = objectHolder;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void onClick(View view) {
        String trim;
        ScrollView scrollView;
        String trim2;
        String trim3;
        switch (this.kind) {
            case 0:
                ViewHolderInfo viewHolderInfo = (ViewHolderInfo) this.state;
                int stable = ExternalAccountActivity.stable;
                ExternalAccountActivity externalAccountActivity = this.activity;
                Editable text = ((TextInputEditText) viewHolderInfo.codeInput).getText();
                // A null Editable, or a null result from the trim call, becomes the empty string,
                // so validation always receives a non-null value.
                if (text == null || (trim3 = StringUtils.trim(text.toString()).toString()) == null) {
                    trim3 = "";
                }
                boolean isSixDigitCode = ExternalAccountValidator.isSixDigitCode(trim3);
                TextInputLayout textInputLayout = (TextInputLayout) viewHolderInfo.codeLayout;
                if (!isSixDigitCode) {
                    textInputLayout.setError(
                            externalAccountActivity.getString(
                                    R.string.external_account_otp_invalid));
                    return;
                }
                // Clearing the field error and hiding the general error text (8 is View.GONE)
                // removes feedback left from an earlier attempt.
                textInputLayout.setError(null);
                ((TextView) viewHolderInfo.errorText).setVisibility(8);
                // When the activity refuses a new request, the click does nothing further and
                // shows no error.
                if (externalAccountActivity.canStartRequest()) {
                    scrollView = (ScrollView) viewHolderInfo.scrollView;
                    // getClass works as a null check: a missing scroll view throws
                    // NullPointerException before beginRequest runs.
                    scrollView.getClass();
                    externalAccountActivity.beginRequest(scrollView);
                    this.flagHolder.value = true;
                    // The flag is raised and the job stored before watchOtpRequest is called, so
                    // the watcher gets a holder that already contains the launched job. The
                    // continuation receives the trimmed code and the same three holders.
                    this.jobHolder.value =
                            CoroutineUtils.launch(
                                    LifecycleScopes.scopeOf(externalAccountActivity),
                                    null,
                                    null,
                                    new TaskContinuation(
                                            externalAccountActivity,
                                            trim3,
                                            this.sessionHolder,
                                            this.jobHolder,
                                            this.flagHolder,
                                            viewHolderInfo,
                                            null,
                                            1),
                                    3);
                    ExternalAccountActivity.watchOtpRequest(
                            this.jobHolder, externalAccountActivity, viewHolderInfo);
                    return;
                }
                return;
            default:
                EmailChangeViews emailChangeViews = (EmailChangeViews) this.state;
                ExternalAccountActivity externalAccountActivity2 = this.activity;
                ExternalAccountResponse externalAccountResponse = externalAccountActivity2.emailChangeResponse;
                // Without an email-change response there is nothing to confirm, so the click is
                // ignored and no error is shown.
                if (externalAccountResponse == null) {
                    return;
                }
                CodeEditText oldCodeInput = emailChangeViews.oldCodeInput;
                TextInputLayout textInputLayout2 = emailChangeViews.oldCodeLayout;
                TextInputLayout textInputLayout3 = emailChangeViews.newCodeLayout;
                Editable text2 = oldCodeInput.getText();
                if (text2 == null || (trim = StringUtils.trim(text2.toString()).toString()) == null) {
                    trim = "";
                }
                Editable text3 = emailChangeViews.newCodeInput.getText();
                if (text3 == null || (trim2 = StringUtils.trim(text3.toString()).toString()) == null) {
                    trim2 = "";
                }
                // Both fields are checked and marked before either failure returns, so errors on
                // both codes appear at once.
                textInputLayout2.setError(
                        ExternalAccountValidator.isSixDigitCode(trim)
                                ? null
                                : externalAccountActivity2.getString(
                                        R.string.external_account_otp_invalid));
                textInputLayout3.setError(
                        ExternalAccountValidator.isSixDigitCode(trim2)
                                ? null
                                : externalAccountActivity2.getString(
                                        R.string.external_account_otp_invalid));
                // The decision is read back from the layouts' error state, so an error on either
                // field blocks the request.
                if (textInputLayout2.getError() != null || textInputLayout3.getError() != null) {
                    return;
                }
                // An unticked confirmation box is reported through showEmailChangeFailure with the
                // reason "email_change_confirmation_required", and no request starts.
                if (!emailChangeViews.confirmCheckBox.isChecked()) {
                    ExternalAccountActivity.showEmailChangeFailure(
                            externalAccountActivity2,
                            this.sessionHolder,
                            emailChangeViews,
                            new UnavailableResult("email_change_confirmation_required"));
                    return;
                }
                ExternalAccountResponse externalAccountResponse2 =
                        externalAccountActivity2.accountResponse;
                // The current account's capabilities, or null when no account response is loaded,
                // must match the email-change response; otherwise the reason
                // "email_change_scope_changed" is shown.
                if (!ExternalAccountValidator.matchesCapabilities(
                        externalAccountResponse2 != null
                                ? externalAccountResponse2.capabilities()
                                : null,
                        externalAccountResponse)) {
                    ExternalAccountActivity.showEmailChangeFailure(
                            externalAccountActivity2,
                            this.sessionHolder,
                            emailChangeViews,
                            new UnavailableResult("email_change_scope_changed"));
                    return;
                }
                emailChangeViews.errorText.setVisibility(8);
                if (externalAccountActivity2.canStartRequest()) {
                    scrollView = emailChangeViews.scrollView;
                    scrollView.getClass();
                    externalAccountActivity2.beginRequest(scrollView);
                    this.flagHolder.value = true;
                    // Same start sequence as the code form, but the continuation gets the
                    // email-change response read at the start of this click and both trimmed
                    // codes.
                    this.jobHolder.value =
                            CoroutineUtils.launch(
                                    LifecycleScopes.scopeOf(externalAccountActivity2),
                                    null,
                                    null,
                                    new EmailChangeContinuation(
                                            externalAccountActivity2,
                                            externalAccountResponse,
                                            trim,
                                            trim2,
                                            this.sessionHolder,
                                            this.jobHolder,
                                            this.flagHolder,
                                            emailChangeViews,
                                            null),
                                    3);
                    ExternalAccountActivity.watchEmailChangeRequest(
                            this.jobHolder, externalAccountActivity2, emailChangeViews);
                    return;
                }
                return;
        }
    }
}
