/*
 * Pairs an Android Handler with an untyped, initially empty HashMap of entries.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;

public final class HandlerHolder {
    public final Handler handler;

    public final HashMap entries = new HashMap();

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
