/*
 * Each time an activity is created, null-checks it, reads the decorator flags and hands the
 * activity to ActivityDecorator.apply.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreationListener
extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int flags = DecoratorConfig.flags;
        ActivityDecorator.apply(activity);
    }
}
