/*
 * Click handler for a share screen. Label 0 copies the target string to the clipboard as plain
 * text and shows a toast. Any other label opens the system chooser for a SEND intent whose text
 * embeds that string in a formatted message. The activity serves as the Context for system
 * services, string resources and starting the chooser.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.ShareActivity;

public final class ShareClickListener implements View.OnClickListener {
   public final int label;
   public final ShareActivity activity;
   public final String targetPackage;

   public ShareClickListener(ShareActivity activity, String targetPackage, int label) {
      this.label = label;
      this.activity = activity;
      this.targetPackage = targetPackage;
   }

   @Override
   public final void onClick(View view) {
      int label = this.label;
      String name = this.targetPackage;
      Context context = this.activity;
      switch(label) {
      case 0: {
         int index = ShareActivity.selectedPackage;
         // "clipboard" is the literal value of Context.CLIPBOARD_SERVICE, so the cast to
         // ClipboardManager holds.
         Object service = context.getSystemService("clipboard");
         service.getClass();
         ((ClipboardManager)service).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.share_download_title), name));
         ToastUtils.show(context, R.string.toast_link_copied);
         return;
      }
      default: {
         int index = ShareActivity.selectedPackage;
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", context.getString(R.string.download_notify, name));
         context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
         return;
      }
      }
   }
}
