/*
 * Animation evaluator that interpolates two Float values with the platform FloatEvaluator, then
 * adjusts small results before returning them.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ClampedFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator floatEvaluator = new FloatEvaluator();

    // Values below 0.1 snap to zero.
    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Float start = (Float) obj;
        Float end = (Float) obj2;
        // For example, fraction 0.5 between 0 and 0.15 gives 0.075, which becomes 0. Negative
        // results are also under 0.1, so they become 0 too.
        float value = this.floatEvaluator.evaluate(f, start, end);
        return value < 0.1F ? 0.0F : value;
    }
}
