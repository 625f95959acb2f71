package unnamed;

import android.view.View;

public abstract class BaseViewWrapper {
    public final View view;

    public BaseViewWrapper(View view) {
        this.view = view;
    }
}
