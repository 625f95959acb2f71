/*
 * Dialog fragment that returns a caller-supplied dialog when one is set, otherwise a lazily built
 * empty AlertDialog, and passes cancel events to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {
    public AlertDialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog dialog;

    @Override
    final public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    final public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // A preset dialog is returned as is. The AlertDialog path runs only when it is null, and
        // setShowsDialog(false) there turns off the fragment's own showing of the dialog.
        Dialog dialog2 = this.dialog;
        if (dialog2 == null) {
            setShowsDialog(false);
            // The AlertDialog is built once and reused. checkNotNull throws if the fragment has no
            // context yet.
            if (this.alertDialog == null) {
                Context context = getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            return this.alertDialog;
        }
        return dialog2;
    }
}
