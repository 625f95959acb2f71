/*
 * Registers boolean flags under the com.google.android.gms.measurement URI once, when the class is
 * initialized. Only the session stitching token flag, which defaults to false, is kept in a field.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
   public static final l86 sessionStitchingFlag;

   static {
      Uri uri = h86.a("com.google.android.gms.measurement");
      he1 flags = new he1(uri, "", "", true, true);
      // The references returned for the other three flags are dropped, so only their registration
      // with the flag set remains.
      flags.p("measurement.collection.enable_session_stitching_token.client.dev", true);
      flags.p("measurement.collection.enable_session_stitching_token.first_open_fix", true);
      sessionStitchingFlag = flags.p("measurement.session_stitching_token_enabled", false);
      flags.p("measurement.link_sst_to_sid", true);
   }
}
