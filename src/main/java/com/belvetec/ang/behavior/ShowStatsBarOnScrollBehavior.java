/*
 * Slides a bar view down by its own height when nested content scrolls with positive consumed dy,
 * and back to translation 0 when consumed dy is negative. Layout records the distance as measured
 * height plus bottom margin. scrollState is 2 while the view sits at 0 and 1 while it is moved
 * down. Each change cancels the previously stored animator before starting the next.
 */
package com.belvetec.ang.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.BehaviorAnimatorListener;
import unnamed.IndexedInterpolator;

public class ShowStatsBarOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<View> {

   public ViewPropertyAnimator translationAnimator;

   /**
    * Starts at 2, matching the untranslated position the view has before any scroll.
    */
   public int scrollState = 2;

   public int viewHeight;

   public ShowStatsBarOnScrollBehavior() {
   }

   public ShowStatsBarOnScrollBehavior(Context context, AttributeSet attrs) {
   }

   @Override
   public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams)layoutParams;
      // Example: a measured height of 120 and a bottom margin of 16 give 136, the translation used
      // when moving the view down.
      this.viewHeight = child.getMeasuredHeight() + params.bottomMargin;
      return false;
   }

   // Only vertical scrolling is handled.
   @Override
   public final boolean onStartNestedScroll(
      CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type
   ) {
      return axes == 2;
   }

   @Override
   public final void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      View child,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed,
      int type,
      int[] consumed
   ) {
      if (dyConsumed > 0) {
         // Already moved down, so return rather than restart a running animation.
         if (this.scrollState == 1) {
            return;
         }

         ViewPropertyAnimator animator = this.translationAnimator;
         if (animator != null) {
            animator.cancel();
            child.clearAnimation();
         }

         this.scrollState = 1;
         // Moving down takes 175 ms, while moving back to 0 takes 225 ms.
         this.animateTranslation(child, this.viewHeight, 175L, new IndexedInterpolator(0));
      } else if (dyConsumed < 0 && this.scrollState != 2) {
         ViewPropertyAnimator animator = this.translationAnimator;
         if (animator != null) {
            animator.cancel();
            child.clearAnimation();
         }

         this.scrollState = 2;
         this.animateTranslation(child, 0, 225L, new IndexedInterpolator(2));
      }
   }

   public final void animateTranslation(View child, int translationY, long duration, IndexedInterpolator interpolator) {
      ViewPropertyAnimator animator = child.animate();
      ViewPropertyAnimator result = null;
      if (animator != null) {
         animator = animator.translationY(translationY);
         if (animator != null) {
            animator = animator.setInterpolator(interpolator);
            if (animator != null) {
               animator = animator.setDuration(duration);
               if (animator != null) {
                  // Only an animator listener is attached here; no update listener is set, unlike
                  // in the header behavior.
                  result = animator.setListener(new BehaviorAnimatorListener(9, this));
               }
            }
         }
      }

      // This is null if any builder step returned null, and onNestedScroll then skips the cancel.
      this.translationAnimator = result;
   }
}
