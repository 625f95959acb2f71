/*
 * Mutable holder grouping a view, its name, captured values, window id, transition and animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class ViewAnimationInfo {
    public View view;
    public String name;
    public androidx.transition.TransitionValues values;
    public WindowId windowId;
    public androidx.transition.Transition transition;
    public Animator animator;
}
