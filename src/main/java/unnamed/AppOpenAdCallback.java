/*
 * Full-screen content callback type for app-open ads, adding no members.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentCallback;

public interface AppOpenAdCallback extends FullScreenContentCallback {
}
