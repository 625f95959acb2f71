/*
 * Callback that receives an event as a type, a name and a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsListener {
    public void onEvent(String type, String name, Bundle extras);
}
