/*
 * Per-frame animator listener that moves a scaled image target between two captured states. Each
 * frame it reads the animated fraction and interpolates alpha, X and Y scale, and a scalar stored
 * on the owning AnimationState. The owner then rebuilds the shared matrix from that scalar, and
 * the matrix is applied to the target. All start and end values are fixed at construction, so
 * every run follows the same path.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public final class ScaleAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationState owner;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScale;
    public final float startScaleY;
    public final float startValue;
    public final float endValue;
    public final Matrix imageMatrix;

    public ScaleAnimatorUpdate(
            AnimationState owner,
            float startAlpha,
            float endAlpha,
            float startScaleX,
            float endScale,
            float startScaleY,
            float startValue,
            float endValue,
            Matrix imageMatrix
    ) {
        this.owner = owner;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startValue = startValue;
        this.endValue = endValue;
        this.imageMatrix = imageMatrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast unboxes the animated value, so the animator must produce Float values or this
        // throws ClassCastException.
        float progress = (float) animator.getAnimatedValue();
        AnimationState owner = this.owner;
        ScaledTarget target = owner.target;

        // Alpha goes through mapRange with the extra bounds 0 and 0.2 instead of plain lerp, so it
        // does not follow the same curve as the scale.
        target.setAlpha(
                Interpolation.mapRange(
                        startAlpha, endAlpha, 0, 0.2f, progress
                )
        );

        // X and Y start from separate values but share the single end value endScale.
        target.setScaleX(
                Interpolation.lerp(startScaleX, endScale, progress)
        );

        target.setScaleY(
                Interpolation.lerp(startScaleY, endScale, progress)
        );

        // The same interpolated value is computed twice, once to store on the owner and once to
        // pass to applyMatrix.
        owner.currentScale =
                Interpolation.lerp(startValue, endValue, progress);

        float s =
                Interpolation.lerp(startValue, endValue, progress);

        // The one Matrix given at construction is handed to applyMatrix and then to the target on
        // every frame, so no matrix is allocated per frame.
        Matrix matrix = imageMatrix;
        owner.applyMatrix(s, matrix);
        target.setImageMatrix(matrix);
    }
}
