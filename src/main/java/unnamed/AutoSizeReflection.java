package unnamed;

import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class AutoSizeReflection {
    /** Calls TextView's no-argument method by name on target; answers defaultValue when that fails. */
    public static Object invokeWithDefault(Object target, Object defaultValue, String methodName) {
        try {
            Method method = TextView.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            Log.w("ACTVAutoSizeHelper", "Failed to invoke TextView#" + methodName + "() method", e);
            return defaultValue;
        }
    }
}
