/*
 * Static wrappers, each forwarding to one newer Android framework call on views, contexts,
 * accessibility nodes, job scheduling, velocity tracking and camera requests. Callers must check
 * the platform version before using most of them. applyControlSettingsOverride is the only one
 * that checks SDK_INT itself.
 */
package unnamed;

import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class AndroidApiCompat {
    public static Context createDeviceContext(Context context, int i) {
        return context.createDeviceContext(i);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this turns a pixel value into dp. For example, 300
     * px at density 2.0 gives 150.
     */
    public static float convertDimension(float f, DisplayMetrics displayMetrics) {
        return TypedValue.deriveDimension(1, f, displayMetrics);
    }

    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        // Scopes the scheduler to a fixed namespace string, so jobs listed or cancelled through
        // the result are limited to that namespace.
        JobScheduler forNamespace = jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        // getClass() serves as a null check: a null result throws NullPointerException here rather
        // than reaching the caller.
        forNamespace.getClass();
        return forNamespace;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getAxisVelocity(i);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    /**
     * Gives the same result as getDeviceId, because both forward to Context.getDeviceId.
     */
    public static int getDeviceIdCompat(Context context) {
        return context.getDeviceId();
    }

    /**
     * The three ints pass straight through in the platform order: input device id, motion axis,
     * input source. The next method uses the same order.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    /**
     * i is a TypedValue unit constant and f is the line height in that unit.
     */
    public static void setLineHeightCompat(TextView textView, int i, float f) {
        textView.setLineHeight(i, f);
    }

    public static final void applyControlSettingsOverride(CaptureRequest.Builder builder) {
        // On older platforms the builder is left unchanged.
        if (Build.VERSION.SDK_INT >= 34) {
            // Value 1 is CONTROL_SETTINGS_OVERRIDE_ZOOM.
            builder.set(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1);
        }
    }
}
