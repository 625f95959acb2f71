/*
 * Abstract ViewPager2 page transformer whose default transformPage leaves every page unchanged.
 */
package unnamed;

import android.view.View;

public abstract class BasePageTransformer implements androidx.viewpager2.widget.ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
