package unnamed;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

// Material motion curves by index: 0 fast-out-linear-in (leaving), 1 fast-out-slow-in, 2 linear-out-slow-in (entering).
public final class IndexedInterpolator implements Interpolator {
    public final int index;
    private final Interpolator curve;

    public IndexedInterpolator(int index) {
        this.index = index;
        switch (index) {
            case 0: curve = new FastOutLinearInInterpolator(); break;
            case 1: curve = new FastOutSlowInInterpolator(); break;
            default: curve = new LinearOutSlowInInterpolator(); break;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
