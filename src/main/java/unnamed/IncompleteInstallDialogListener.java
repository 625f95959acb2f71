package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvetec.ang.ui.IncompleteInstallActivity;

public final class IncompleteInstallDialogListener implements DialogInterface.OnClickListener {

    /**
     * A mode fixed at construction, not the clicked button; the button index passed to onClick is
     * ignored.
     */
    public final int which;

    public final IncompleteInstallActivity activity;
    public IncompleteInstallDialogListener(IncompleteInstallActivity incompleteInstallActivity, int i) {
        this.which = i;
        this.activity = incompleteInstallActivity;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch(this.which) {
            case 0:
                IncompleteInstallActivity context = this.activity;
                int i = IncompleteInstallActivity.INIT_MARKER;
                try {
                    // Any failure to start the store intent, such as no app handling the URI, is
                    // swallowed so that finish still runs.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (Throwable ignored) {
                }
                context.finish();
                break;
            default:
                IncompleteInstallActivity context2 = this.activity;
                int i2 = IncompleteInstallActivity.INIT_MARKER;
                context2.finish();
                break;
        }

    }
}
