/*
 * Implemented by types that hand out a CoordinatorLayout.Behavior on request.
 */
package unnamed;

public interface BehaviorProvider {
   androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior getBehavior();
}
