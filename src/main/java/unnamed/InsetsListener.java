package unnamed;

import android.view.View;

public interface InsetsListener {
    public InsetsData onApplyWindowInsets(View view, InsetsData insets, InitialPadding initialCompatPadding);
}
