/*
 * Inside a CoordinatorLayout, slides a header view up by its own height when nested content
 * scrolls with negative consumed dy, and back into place when consumed dy is positive. Layout
 * records the distance to move (measured height plus bottom margin) and reports how much of the
 * header is visible. scrollState is 1 while the header sits at translation 0 and 2 while it is
 * moved up, so repeated scroll events do not restart the same animation. Each move cancels the
 * animator stored by the previous move before starting a new one.
 */
package com.belvetec.ang.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.BehaviorAnimatorListener;
import unnamed.CoordinatorBehavior;
import unnamed.IndexedInterpolator;
import unnamed.SuspendFunction1;
import unnamed.ViewUpdateListener;

public class HideHeaderViewOnScrollBehavior<V extends View> extends CoordinatorBehavior {

   public SuspendFunction1 offsetListener;

   public ViewPropertyAnimator translationAnimator;

   /**
    * Starts at 1, matching the header's untranslated position.
    */
   public int scrollState = 1;

   public int headerHeight;

   public HideHeaderViewOnScrollBehavior() {
   }

   public HideHeaderViewOnScrollBehavior(Context context, AttributeSet attrs) {
   }

   // Reports how much of the header is still visible.
   public final void dispatchOffset(View headerView) {
      // The visible part is the height plus the negative translation: with headerHeight 150 and
      // translationY -40 the offset is 110, and at -150 it is 0.
      int rounded = kotlin.math.MathKt.roundToInt((float)this.headerHeight + headerView.getTranslationY());
      int offset = rounded;
      // A translation past the full height, such as -160 with a height of 150, would give -10, so
      // it is clamped to 0.
      if (rounded < 0) {
         offset = 0;
      }

      SuspendFunction1 listener = this.offsetListener;
      if (listener != null) {
         listener.invoke(offset);
      }
   }

   public final void showHeader(View headerView) {
      // In state 1 nothing happens, which keeps a running show animation from restarting on every
      // scroll step.
      if (this.scrollState != 1) {
         ViewPropertyAnimator animator = this.translationAnimator;
         if (animator != null) {
            // Cancelling first stops the old translation from competing with the new one.
            animator.cancel();
            headerView.clearAnimation();
         }

         this.scrollState = 1;
         this.animateTranslation(headerView, 0, 175L, new IndexedInterpolator(0));
      }
   }

   @Override
   public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams)layoutParams;
      // The bottom margin is added so hiding moves the header clear of its margin too. The cast
      // needs the child to have margin layout params.
      this.headerHeight = child.getMeasuredHeight() + params.bottomMargin;
      this.dispatchOffset(child);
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
   public void onNestedScroll(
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
      // Positive consumed dy shows the header and negative hides it; hiding takes 225 ms against
      // 175 ms for showing.
      if (dyConsumed > 0) {
         this.showHeader(child);
      } else if (dyConsumed < 0 && this.scrollState != 2) {
         ViewPropertyAnimator animator = this.translationAnimator;
         if (animator != null) {
            animator.cancel();
            child.clearAnimation();
         }

         this.scrollState = 2;
         this.animateTranslation(child, -this.headerHeight, 225L, new IndexedInterpolator(2));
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
                  animator = animator.setUpdateListener(new ViewUpdateListener(this, 2, child));
                  if (animator != null) {
                     result = animator.setListener(new BehaviorAnimatorListener(2, this, child));
                  }
               }
            }
         }
      }

      // This is null if any builder step returned null, and later moves then skip the cancel.
      this.translationAnimator = result;
   }
}
