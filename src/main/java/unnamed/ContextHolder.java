/*
 * Contract for objects that are handed a Context and can return it later.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder {
    void attachContext(Context context);

    Context getContext();
}
