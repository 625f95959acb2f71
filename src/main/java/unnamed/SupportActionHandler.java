/*
 * A dialog callback whose kind picks one of three support actions for the given activity. Kind 0
 * opens an email composer prefilled with a localized subject and body, kind 1 copies the support
 * address to the clipboard, and any other kind dismisses the dialog and opens RedeemActivity. Each
 * branch returns Unit.
 */
package unnamed;

import kotlin.Unit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import com.valrero.proxy.R;
import com.belvetec.ang.external.RedeemActivity;

public final class SupportActionHandler
implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Activity activity;

    public SupportActionHandler(Activity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        android.app.Dialog dialog = (android.app.Dialog)object;
        switch (n) {
            case 0: {
                dialog.getClass();
                String subject = activity.getString(R.string.external_code_recovery_subject);
                subject.getClass();
                // The body template receives the app name, a fixed version string and the package
                // name as its three format arguments.
                String body = activity.getString(R.string.external_code_recovery_email_body,
                        activity.getString(R.string.app_name), "10.10.68", activity.getPackageName());
                body.getClass();
                // Subject and body are URI-encoded, so spaces and reserved characters survive
                // inside the mailto query.
                Uri uri = Uri.parse("mailto:support@helpdesk.example?subject=" + Uri.encode(subject) + "&body="
                        + Uri.encode(body));
                // The dialog is dismissed only after an activity accepts the SENDTO intent; when
                // none can handle it, a toast is shown and the dialog stays open.
                try {
                    activity.startActivity(new Intent("android.intent.action.SENDTO", uri));
                    dialog.dismiss();
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    ToastUtils.show(activity, R.string.external_code_recovery_no_email_app);
                }
                return unit;
            }
            case 1: {
                dialog.getClass();
                Object systemService = activity.getSystemService("clipboard");
                ClipboardManager manager;
                // A missing or unexpected clipboard service silently skips both the copy and the
                // toast, and the dialog stays open either way.
                if (systemService instanceof ClipboardManager) {
                    manager = (ClipboardManager)systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("Support email", "support@helpdesk.example"));
                    ToastUtils.show(activity, R.string.external_code_recovery_email_copied);
                }
                return unit;
            }
            default: {
                // Any kind other than 0 and 1 comes here; the dialog is dismissed before
                // RedeemActivity is started.
                dialog.getClass();
                dialog.dismiss();
                activity.startActivity(new Intent(activity, RedeemActivity.class));
                return unit;
            }
        }
    }
}
