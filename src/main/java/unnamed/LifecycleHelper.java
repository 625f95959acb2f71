/*
 * Two lifecycle helpers for activities. addObserver registers the observer only when the
 * activity's lifecycle is a LifecycleRegistrar. injectFragment registers ActivityLifecycleHelper
 * on API 29 and later, and adds one ActivityLifecycleHandler fragment under a fixed tag.
 * executePendingTransactions attaches it at once, so a second call finds the tag and adds nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

public abstract class LifecycleHelper {
    public static void addObserver(Activity activity, LifecycleObserver observer) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).addObserver(observer);
            }
        }
    }

    public static void injectFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            ActivityLifecycleHelper.register(activity);
        }

        FragmentManager fm = activity.getFragmentManager();
        if (fm.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fm.executePendingTransactions();
        }
    }
}
