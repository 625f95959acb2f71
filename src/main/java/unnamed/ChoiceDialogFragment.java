package unnamed;

import android.app.Dialog;

public class ChoiceDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog createDialog() {
        return new StyledDialog(getContext(), theme);
    }

    @Override
    public final void setupDialog(Dialog dialog, int mode) {
        if (dialog instanceof StyledDialog) {
            StyledDialog styledDialog = (StyledDialog) dialog;
            if (mode == 1 || mode == 2) {
                // 1 = no title feature
                styledDialog.getDelegate().requestWindowFeature(1);
                return;
            } else {
                if (mode != 3) {
                    return;
                }
                // 24 = not focusable | not touchable
                dialog.getWindow().addFlags(24);
                styledDialog.getDelegate().requestWindowFeature(1);
                return;
            }
        }
        super.setupDialog(dialog, mode);
    }
}
