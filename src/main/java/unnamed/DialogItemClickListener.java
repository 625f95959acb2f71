/*
 * Turns a list item click into a dialog button callback: the clicked position goes to the
 * configured listener, then the dialog closes unless told to stay open.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogWrapper dialog;
    public final DialogParams params;

    public DialogItemClickListener(DialogParams dialogParams, AlertDialogWrapper alertDialogWrapper) {
        this.params = dialogParams;
        this.dialog = alertDialogWrapper;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogInterface.OnClickListener onClickListener = this.params.onClickListener;
        // The listener runs before any dismissal, so it still sees an open dialog.
        onClickListener.onClick(this.dialog.dialog, i);
        if (!this.params.keepOpen) {
            this.dialog.dialog.dismiss();
        }
    }
}
