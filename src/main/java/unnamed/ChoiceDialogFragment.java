/*
 * Dialog fragment that builds a themed AppCompatDialog and adjusts its window by style mode,
 * leaving other dialog types to the default setup.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class ChoiceDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle state) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public final void setupDialog(Dialog dialog, int mode) {
        // Only an AppCompatDialog gets this handling; any other dialog goes to the superclass
        // setup.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog styledDialog = (AppCompatDialog) dialog;
            // Modes 1 and 2 only drop the title, and mode 3 also sets window flags. Any other
            // mode, such as 0, returns without touching the dialog or calling super.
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
