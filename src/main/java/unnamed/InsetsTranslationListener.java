/*
 * Keeps a view visually in place while IME insets animate, then eases it to its new layout
 * position. onPrepare records the view's screen Y before layout changes, and onStart measures the
 * new Y and translates the view back by the difference. onProgress moves that offset toward zero
 * as the interpolated fraction rises, and onEnd clears the translation. onPrepare must run before
 * onStart, because startY comes from it.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsTranslationListener extends AdCallback
{
    public final View view;
    public final int[] locationBuffer;
    public int startY;
    public int lastOffset;

    public InsetsTranslationListener(View view)
    {
        this.view = view;
        this.locationBuffer = new int[2];
    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        view.setTranslationY(0.0F);
    }

    @Override
    public final void onPrepare(InsetsAnimation p0) {
        view.getLocationOnScreen(locationBuffer);
        startY = locationBuffer[1];
    }

    @Override
    public final WindowInsetsSnapshot onProgress(WindowInsetsSnapshot p0, List p1) {
        for (Object obj : (List<?>) p1) {
            InsetsAnimation animation = (InsetsAnimation) obj;
            // 8 is the IME insets type
            if ((animation.impl.getTypeMask() & 8) != 0) {
                int startValue = lastOffset;
                int endValue = 0;
                float t = animation.impl.getInterpolatedFraction();
                // With lastOffset 300 and fraction 0.25 this gives 225; at fraction 1 it reaches
                // 0.
                float interpolated = Interpolation.lerp(startValue, endValue, t);
                view.setTranslationY(interpolated);
                break;
            }
        }
        return p0;
    }

    @Override
    public final TaggedDispatcher onStart(InsetsAnimation p0, TaggedDispatcher p1) {
        view.getLocationOnScreen(locationBuffer);
        int currentY = locationBuffer[1];
        // Example: startY 1200 and currentY 900 give 300, so when the animation begins the view is
        // drawn where it was.
        int finalOffset = startY - currentY;
        view.setTranslationY(lastOffset = finalOffset);
        return p1;
    }
}
