/*
 * Lazy initializer whose kind selects what invoke builds for a SubSettingActivity. Kind 0 inflates
 * the screen layout and binds its views, and any other kind creates the list adapter. Binding
 * looks up four required child views in turn, stops at the first one that is missing, and reports
 * that view's resource name.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valrero.proxy.R;
import com.belvetec.ang.ui.SubSettingActivity;

public final class SubSettingInitializer implements Clock {
    public final int kind;
    public final SubSettingActivity activity;

    public SubSettingInitializer(SubSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                SubSettingActivity activity = this.activity;
                int i = SubSettingActivity.INIT_MARKER;

                // Inflated with no parent and no attachment, so the root stays detached and
                // becomes the binding's root.
                View inflate = activity.getLayoutInflater().inflate(R.layout.activity_sub_setting, null, false);

                // i2 always holds the id being checked, so a failed lookup names that exact view.
                // For example, a missing recycler view leaves i2 at R.id.recycler_view.
                int i2 = R.id.main_content;
                // The coordinator layout is only checked for presence and is not stored in the
                // binding.
                if (((CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.main_content)) != null) {
                    i2 = R.id.pb_waiting;
                    LinearProgressIndicator pbWaiting = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.pb_waiting);
                    if (pbWaiting != null) {
                        i2 = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.recycler_view);
                        if (recyclerView != null) {
                            i2 = R.id.toolbar;
                            Toolbar toolbarView = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.toolbar);
                            if (toolbarView != null) {
                                // The root is cast to LinearLayout, so the layout's root element
                                // must be of that type.
                                return new MainLayoutBinding((LinearLayout) inflate, pbWaiting, recyclerView, toolbarView);
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups returned null.
                ErrorUtils.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                return null;
            }
            default: {
                SubSettingActivity activity2 = this.activity;
                int i3 = SubSettingActivity.INIT_MARKER;
                // Each call builds a new adapter bound to the activity.
                return new SubSettingAdapter(activity2);
            }
        }
    }
}
