package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valrero.proxy.databinding.DialogFlowBinding;

import kotlin.jvm.functions.Function1;

/**
 * The membership screens' flow dialog: icon, title, message, an optional code with its caption, a primary and an
 * optional secondary action, each given the dialog. The same body as VpnEventReporter.showFlowDialog (out of the
 * build); defaults is the Kotlin default-argument mask and changes nothing here.
 */
public final class DialogHelper {
    public static AlertDialog showDialog(Context context, int iconRes, int iconTint, int backgroundTint, String title, String message,
            String primaryText, Function1 primary, String secondaryText, Function1 secondary, String code, String codeHint, int defaults) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogFlowBinding b = DialogFlowBinding.inflate(LayoutInflater.from(builder.getContext()));
        builder.setView(b.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        b.flowIcon.setImageResource(iconRes);
        b.flowIcon.setImageTintList(ColorStateList.valueOf(iconTint));
        b.flowIconBackground.setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
        b.flowTitle.setText(title);
        b.flowMessage.setText(message);
        b.flowCodeBox.setVisibility(code != null ? View.VISIBLE : View.GONE);
        if (code != null) {
            b.flowCode.setText(code);
        }
        b.flowCodeCaption.setVisibility(code != null && codeHint != null ? View.VISIBLE : View.GONE);
        b.flowCodeCaption.setText(codeHint);
        b.flowPrimary.setText(primaryText);
        b.flowPrimary.setOnClickListener(v -> primary.invoke(dialog));
        b.flowSecondary.setVisibility(secondaryText != null ? View.VISIBLE : View.GONE);
        b.flowSecondary.setText(secondaryText);
        b.flowSecondary.setOnClickListener(v -> {
            if (secondary != null) secondary.invoke(dialog); else dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }
}
