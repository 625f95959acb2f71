/*
 * Applies settings to a Context under two flags; reset is an optional hook that does nothing
 * unless overridden.
 */
package unnamed;

import android.content.Context;

public interface ConfigChangeListener {
    void apply(Context context, boolean primary, boolean secondary);

    default void reset() {
    }
}
