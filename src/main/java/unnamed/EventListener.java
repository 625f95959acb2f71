/*
 * Receives one named event with its origin, bundled parameters and time value.
 */
package unnamed;

import android.os.Bundle;

public interface EventListener {
   void onEvent(String eventName, String eventOrigin, Bundle bundle, long time);
}
