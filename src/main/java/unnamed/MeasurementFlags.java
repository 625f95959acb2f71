/*
 * Creates one boolean flag, defaulting to true, once at class load from a package-scoped flag URI.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags {

    public static final Flag logEventFlag;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        logEventFlag = new FlagFactory(uri, "", "", true, true).createBoolean("measurement.collection.log_event_and_bundle_v2", true);
    }
}
