/*
 * Dismiss callback whose action depends on kind: kinds 0, 1 and 2 all set the target's k to false,
 * and any other kind treats the target as a WebView and tears it down.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    /**
     * kind must match the target's actual type, or the cast in onDismiss fails with
     * ClassCastException.
     */
    public DismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((dramerex.rf0) obj).k.set(false);
                return;
            case 1: {
                dramerex.rf0 dialogOwner = (dramerex.rf0) obj;
                dialogOwner.k.set(false);
                return;
            }
            case 2: {
                dramerex.rf0 dialogOwner = (dramerex.rf0) obj;
                dialogOwner.k.set(false);
                return;
            }
            default:
                // Loading about:blank and removing child views empties the page before destroy;
                // the WebView must not be used after destroy.
                WebView webView = (WebView) obj;
                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.removeAllViews();
                webView.destroy();
                return;
        }
    }
}
