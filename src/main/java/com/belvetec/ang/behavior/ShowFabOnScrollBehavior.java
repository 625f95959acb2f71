/*
 * Floating action button behavior whose t returns false and whose p does nothing. Layout goes from
 * l to w, which reads the child's layout params and measured height before calling the superclass
 * w.
 */
package com.belvetec.ang.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShowFabOnScrollBehavior extends FloatingActionButton.Behavior {

   // Bits of mask tell which arguments fall back to null.
   public ShowFabOnScrollBehavior(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
      // Example: mask 3 has bits 1 and 2 set, so context and attrs both become null; mask 2 keeps
      // context and makes only attrs null.
      this((mask & 1) != 0 ? null : context, (mask & 2) != 0 ? null : attrs);
   }

   public ShowFabOnScrollBehavior(Context context) {
      this(context, null, 2, null);
   }

   public ShowFabOnScrollBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ShowFabOnScrollBehavior() {
      this(null, null, 3, null);
   }

   @Override
   public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
      // Returns false for every axis and scroll type.
      return false;
   }

   @Override
   public final void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      FloatingActionButton child,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed,
      int type,
      int[] consumed
   ) {
   }

   public final boolean l(CoordinatorLayout parent, View child, int layoutDirection) {
      // The child must be a FloatingButton, or this cast throws; true is returned once w has run.
      this.onLayoutChild(parent, (FloatingActionButton)child, layoutDirection);
      return true;
   }

   @Override
   public final boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
      android.view.ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      // This cast throws ClassCastException when the child's layout params are not margin params.
      android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams)layoutParams;
      child.getMeasuredHeight();
      return super.onLayoutChild(parent, child, layoutDirection);
   }
}
