/*
 * Runs one of several end-of-animation actions picked by kind. The shared target and extra fields
 * take a different concrete type in each case. Kinds 0 to 3 clear a behavior's animator field or
 * close a drawer. Kind 4 keeps an event's running-animator set in step: onAnimationStart adds the
 * animator and onAnimationEnd removes it. Any other kind finishes an insets animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.navigation.NavigationView;
import com.belvetec.ang.behavior.HideHeaderViewOnScrollBehavior;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Stores the arguments as given: target, then kind, then extra.
     */
    public AnimatorCallbackListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Same fields, other argument order: the child view becomes target, which suits the kinds that
     * cast target to View (2 and default).
     */
    public AnimatorCallbackListener(Object extra, View child, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.target = child;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0 -> {
                NavigationView navigationView = (NavigationView) target;
                DrawerLayout drawerLayout = (DrawerLayout) extra;
                drawerLayout.c(navigationView, false);
                // The scrim color is set only after the drawer call returns.
                drawerLayout.setScrimColor(-1728053248);
            }
            case 1 -> {
                View child = (View) extra;
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                // Clearing the stored animator before the visibility check marks the behavior as
                // idle.
                behavior.l = null;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a visible child is hidden only
                // when j equals 1.
                if (behavior.j == 1 && child.getVisibility() == 0) {
                    child.setVisibility(4);
                }
            }
            case 2 -> {
                View view = (View) target;
                HideHeaderViewOnScrollBehavior behavior = (HideHeaderViewOnScrollBehavior) extra;
                behavior.translationAnimator = null;
                behavior.dispatchOffset(view);
            }
            case 3 -> {
                View child = (View) extra;
                HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior) target;
                behavior.k = null;
                if (behavior.j == 1 && child.getVisibility() == 0) {
                    child.setVisibility(4);
                }
            }
            case 4 -> {
                AnimatorCollection animators = (AnimatorCollection) extra;
                SessionEvent event = (SessionEvent) target;
                // The animator leaves both the collection and the event's own set, undoing the add
                // in onAnimationStart.
                animators.remove(animation);
                event.runningAnimators.remove(animation);
            }
            default -> {
                InsetsAnimation holder = (InsetsAnimation) extra;
                // Forcing the fraction to 1 first means listeners notified on end see a finished
                // animation.
                holder.impl.setFraction(1.0F);
                View view = (View) target;
                InsetsAnimationDispatcher.dispatchOnEnd(view, holder);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only kind 4 records starts; every other kind keeps the adapter's default.
        switch (kind) {
            case 4 -> {
                SessionEvent event = (SessionEvent) target;
                event.runningAnimators.add(animation);
            }
            default -> super.onAnimationStart(animation);
        }
    }
}
