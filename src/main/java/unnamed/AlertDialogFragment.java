package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogFragment extends BaseDialogFragment {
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
    final public Dialog createDialog() {
        Dialog dialog2 = this.dialog;
        if (dialog2 == null) {
            showsDialog = false;
            if (this.alertDialog == null) {
                Context context = getContext();
                CoroutineIntrinsics.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            return this.alertDialog;
        }
        return dialog2;
    }
}
