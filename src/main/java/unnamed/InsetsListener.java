/*
 * Callback that receives a view, its window insets and its starting padding, and returns insets.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets, com.google.android.material.internal.ViewUtils.RelativePadding initialCompatPadding);
}
