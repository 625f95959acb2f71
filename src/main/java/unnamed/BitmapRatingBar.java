/*
 * A RatingBar that can size itself from a star bitmap. A DelayedProvider reads the ratingBarStyle
 * attributes at construction, and onMeasure widens the bar to fit one bitmap per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.valrero.proxy.R;

public final class BitmapRatingBar extends RatingBar {
    public final DelayedProvider helper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.helper = new DelayedProvider(1, this);
        this.helper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        // The super call sets the measured height first, and the height is kept as it is.
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.helper.second;
        // With no bitmap in helper.second, the default width from super stays. Otherwise the width
        // is bitmap width times star count under the parent's spec: a 24 px bitmap and 5 stars
        // request 120 px.
        if (bitmap != null) {
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
