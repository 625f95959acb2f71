/*
 * Responds to drawer close and open events, acting only when the drawer view is the wrapped
 * NavigationView.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerListener extends DrawerListenerAdapter {
    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerClosed(View view) {
        if (view == this.navigationView) {
            MatchResultHolder holder = this.navigationView.y;
            // The holder must be present; requireNonNull throws otherwise, before the task is
            // posted to the view's message queue.
            Objects.requireNonNull(holder);
            view.post(new HolderTask(10, holder));
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (view == this.navigationView) {
            MatchResultHolder holder = this.navigationView.y;
            BackHandle handle = (BackHandle) holder.item;
            // Tracking is stopped only when a handle is set.
            if (handle != null) {
                handle.stopTracking((View) holder.target);
            }
            NavigationView navigationView = this.navigationView;
            // When t is set and s is non-zero, s is reset to 0 and g is re-run with the view's
            // current width and height.
            if (navigationView.t && navigationView.s != 0) {
                navigationView.s = 0;
                navigationView.g(navigationView.getWidth(), this.navigationView.getHeight());
            }
        }
    }
}
