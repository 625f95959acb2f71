/*
 * Dialog dismiss listener for ExternalAccountActivity: kind 0 handles the first dialog and any
 * other kind handles the second. On dismiss it cancels the pending job unless the shared flag is
 * set. It then stops the matching countdown timer and drops the activity's reference to that
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.belvetec.ang.external.ExternalAccountActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Ref state;
    public final ResultHolder result;
    public final ExternalAccountActivity activity;

    public DismissHandler(Ref state, ResultHolder result, ExternalAccountActivity activity, int kind) {
        this.kind = kind;
        this.state = state;
        this.result = result;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // A true state value skips the cancel and leaves the job held in result running; a
                // null job is ignored.
                if (!this.state.value) {
                    CancellableJob job = (CancellableJob) this.result.value;
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                CountDownTimer countDownTimer = this.activity.firstTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Clearing the field after stopping the timer means the activity no longer holds
                // the dismissed dialog.
                this.activity.firstDialog = null;
                break;
            default:
                // Same steps as kind 0, but using the activity's second timer and second dialog
                // fields.
                if (!this.state.value) {
                    CancellableJob job2 = (CancellableJob) this.result.value;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                }
                CountDownTimer countDownTimer2 = this.activity.secondTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                }
                this.activity.secondDialog = null;
                break;
        }
    }
}
