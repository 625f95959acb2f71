/*
 * Click listener that passes its dialog to the action: kind 0 always calls it, and any other kind
 * calls it when present or otherwise dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final UnaryFunction action;
    public final CustomDialog dialog;

    public DialogClickListener(UnaryFunction action, CustomDialog dialog, int kind) {
        this.kind = kind;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        UnaryFunction action = this.action;
        DialogBase dialogBase = this.dialog;
        switch (kind) {
            case 0:
                // Kind 0 has no null check, so it needs a non-null action.
                action.invoke(dialogBase);
                return;
            default:
                if (action != null) {
                    action.invoke(dialogBase);
                    return;
                } else {
                    dialogBase.dismiss();
                    return;
                }
        }
    }
}
