/*
 * Error callback whose onError posts a UiTaskRunnable with the stored activity, title, message and
 * extras to that activity's UI thread, then passes the bundle on to the AdCallback base.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class UiErrorReporter extends AdCallback {

  public final Activity activity;
  public final String title;
  public final String message;
  public final Map extras;

  public UiErrorReporter(
      AdErrorHost owner, dramerex.CompletionHandle completion, Activity activity, String title, String message, Map extras
  ) {
      super(2, completion);
      this.activity = activity;
      this.title = title;
      this.message = message;
      this.extras = extras;
  }

  @Override
  public final void onError(Bundle errorBundle) {
    Activity a = activity;
    String t = title;
    String m = message;
    Map e = extras;
    // runOnUiThread lets onError be called from any thread.
    a.runOnUiThread(new UiTaskRunnable(2, a, t, m, e, false));
    super.onError(errorBundle);
  }
}
