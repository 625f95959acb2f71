package unnamed;

import android.view.View;

public abstract class BasePageTransformer implements ViewTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
