/*
 * Animates between two Matrix values. It reads both matrices into reusable nine-float arrays,
 * combines each pair with MathUtils.lerp at fraction p, and loads the results into a single reused
 * Matrix. Before computing, it records p in the shared AnimationState.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public MatrixEvaluator(AnimationState animationState) {
        this.animationState = animationState;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.resultMatrix = new Matrix();
    }

    public final AnimationState animationState;
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix resultMatrix;

    @Override
    public final Object evaluate(float p, Object startObj, Object endObj) {
        Matrix startMatrix = (Matrix) startObj;
        Matrix endMatrix = (Matrix) endObj;

        animationState.fraction = p;

        float[] startValues = this.startValues;
        startMatrix.getValues(startValues);

        float[] endValues = this.endValues;
        endMatrix.getValues(endValues);

        // Results overwrite endValues in place. Each index is read before it is written, so start
        // and end values stay paired across all nine slots.
        for (int i = 0; i < 9; i++) {
            float endValue = endValues[i];
            float startValue = startValues[i];
            endValues[i] = MathUtils.lerp(endValue, startValue, p, startValue);
        }

        // The same Matrix object is returned on every call, so a caller that keeps a result must
        // copy it before the next evaluate overwrites it.
        Matrix resultMatrix = this.resultMatrix;
        resultMatrix.setValues(endValues);
        return resultMatrix;
    }
}
