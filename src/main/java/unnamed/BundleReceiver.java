package unnamed;

import android.os.Bundle;

/** Remote receiver of one Bundle. */
public interface BundleReceiver {
    void sendBundle(Bundle bundle);
}
