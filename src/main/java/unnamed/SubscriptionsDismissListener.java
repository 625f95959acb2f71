/*
 * Dismiss hook for a SubscriptionsActivity dialog: it clears the activity's active dialog
 * reference and resets purchase state unless the shared flag is true at dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsDismissListener implements DialogInterface.OnDismissListener {
    public final SubscriptionsActivity activity;
    public final Ref.BooleanRef options;

    public SubscriptionsDismissListener(SubscriptionsActivity subscriptionsActivity, Ref.BooleanRef options) {
        this.activity = subscriptionsActivity;
        this.options = options;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.activeDialog = null;
        // The BooleanRef is shared with other code, so its value is read when the dialog is
        // dismissed, not when this listener is built.
        if (!this.options.element) {
            this.activity.resetPurchaseState();
        }
    }
}
