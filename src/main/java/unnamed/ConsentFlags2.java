/*
 * Builds a flag reader for the measurement content URI, registers three boolean consent flags with
 * default true, and keeps only the long-valued storage consent flag in a static field.
 */
package unnamed;

import android.net.Uri;

public final class ConsentFlags2 {
    public static final l86 storageConsentFlag;

    static {
        Uri uri = h86.a("com.google.android.gms.measurement");
        he1 flagBuilder = new he1(uri, "", "", true, true);
        flagBuilder.p("measurement.client.consent_state_v1", true);
        flagBuilder.p("measurement.client.3p_consent_state_v1", true);
        flagBuilder.p("measurement.service.consent_state_v1_W36", true);
        storageConsentFlag = flagBuilder.n(203600L, "measurement.service.storage_consent_support_version");
    }
}
