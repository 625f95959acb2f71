/*
 * Drives one window-insets animation frame by frame. On each ValueAnimator tick it pushes the raw
 * fraction into the animation's controller and reads back the interpolated fraction. It then
 * builds an insets state in which the masked types move between their start and end values, and
 * dispatches progress for this animation to the target view. Types outside typeMask keep their
 * start insets throughout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final InsetsAnimation animationState;
   public final View targetView;
   public final InsetsState startInsets;
    public final InsetsState endInsets;
    public final int typeMask;

   public InsetsAnimationUpdater(InsetsAnimation animationState, InsetsState startInsets, InsetsState endInsets, int typeMask, View targetView) {
      this.animationState = animationState;
      this.startInsets = startInsets;
      this.endInsets = endInsets;
      this.typeMask = typeMask;
      this.targetView = targetView;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float fraction = animator.getAnimatedFraction();
      InsetsAnimation animationState = this.animationState;
      InsetsAnimationImpl controller = animationState.impl;
      controller.setFraction(fraction);
      fraction = controller.getInterpolatedFraction();
      PathInterpolator interpolator = InsetsAnimationDispatcher.interpolator;
      // The builder class is chosen by SDK level, from 36 down to 29, with InsetsBuilderBase below
      // that; each one is constructed from the start insets.
      int sdk = Build.VERSION.SDK_INT;
      InsetsState start = this.startInsets;
      InsetsBuilderImpl builder;
      if (sdk >= 36) {
         builder = new InsetsBuilderApi36(start);
      } else if (sdk >= 35) {
         builder = new InsetsBuilderApi35(start);
      } else if (sdk >= 34) {
         builder = new InsetsBuilderApi34(start);
      } else if (sdk >= 31) {
         builder = new InsetsBuilderApi31(start);
      } else if (sdk >= 30) {
         builder = new InsetsBuilderApi30(start);
      } else if (sdk >= 29) {
         builder = new InsetsBuilderApi29(start);
      } else {
         builder = new InsetsBuilderBase(start);
      }

      // type masks are single bits from 1 to 512
      for(int type = 1; type <= 512; type <<= 1) {
         int mask = this.typeMask;
         InsetsStateImpl startImpl = start.impl;
         if ((mask & type) == 0) {
            builder.setInsets(type, startImpl.getInsets(type));
         } else {
            EdgeInsets from = startImpl.getInsets(type);
            EdgeInsets to = this.endInsets.impl.getInsets(type);
            // Each edge passes (from - to) * (1 - fraction) to InsetsState.inset, adding 0.5
            // before the int cast. For example, left 100 going to 0 at fraction 0.25 gives 75.5,
            // so 75. At fraction 1 every amount is 0.
            builder.setInsets(type, InsetsState.inset(from, (int)((float)(from.left - to.left) * (1.0F - fraction) + 0.5), (int)((float)(from.top - to.top) * (1.0F - fraction) + 0.5), (int)((float)(from.right - to.right) * (1.0F - fraction) + 0.5), (int)((float)(from.bottom - to.bottom) * (1.0F - fraction) + 0.5)));
         }
      }

      InsetsState insets = builder.build();
      // Progress is dispatched with a one-element list holding just this animation.
      List animations = Collections.singletonList(animationState);
      InsetsAnimationDispatcher.dispatchProgress(this.targetView, insets, animations);
   }
}
