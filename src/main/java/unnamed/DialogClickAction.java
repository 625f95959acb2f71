package unnamed;

import android.content.DialogInterface;

/** A dialog button by kind; kind 0 is an OK button that closes its dialog (the About screen's licence page). */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
