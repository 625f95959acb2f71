/*
 * Item decoration that draws one line over the RecyclerView for each entry in keylines. It draws
 * vertically or horizontally depending on the carousel layout manager's Q0(). Because keylines is
 * an empty unmodifiable list created in the constructor, the loop body has nothing to iterate as
 * constructed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.valrero.proxy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends ItemDecorationBase {
    public final Paint strokePaint = new Paint();
    public final List<AbstractPlaceholder2> keylines;

    public CarouselDebugDecoration() {
        keylines = Collections.unmodifiableList(new ArrayList<>());
        strokePaint.setStrokeWidth(5f);
        strokePaint.setColor(-65281);
    }

    @Override
    public final void drawOver(Canvas canvas, RecyclerView parent) {
        // Re-read from the dimension resource on every draw, replacing the 5f width set in the
        // constructor.
        float strokeWidth = parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        strokePaint.setStrokeWidth(strokeWidth);

        for (AbstractPlaceholder2 keyline : keylines) {
            // Blend magenta towards blue by a ratio of zero
            float inverseRatio = 1f - 0f;
            // With a ratio of zero, every channel comes entirely from -65281, so each computed
            // channel equals that color's channel.
            float alpha = Color.alpha(-16776961) * 0f + Color.alpha(-65281) * inverseRatio;
            float red = Color.red(-16776961) * 0f + Color.red(-65281) * inverseRatio;
            float green = Color.green(-16776961) * 0f + Color.green(-65281) * inverseRatio;
            float blue = Color.blue(-16776961) * 0f + Color.blue(-65281) * inverseRatio;
            strokePaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            // When Q0() is true the line runs along y at x=0, from q.j() to q.f(). Otherwise it
            // runs along x at y=0, from q.g() to q.h().
            if (((CarouselLayoutManager) parent.getLayoutManager()).Q0()) {
                canvas.drawLine(
                        0f,
                        ((CarouselLayoutManager) parent.getLayoutManager()).q.j(),
                        0f,
                        ((CarouselLayoutManager) parent.getLayoutManager()).q.f(),
                        strokePaint
                );
            } else {
                canvas.drawLine(
                        ((CarouselLayoutManager) parent.getLayoutManager()).q.g(),
                        0f,
                        ((CarouselLayoutManager) parent.getLayoutManager()).q.h(),
                        0f,
                        strokePaint
                );
            }
        }
    }
}
