/*
 * Receives lifecycle and input callbacks from an AdActivity. Implementers must handle onCreate,
 * which hands over the activity, and onDestroy; every other hook does nothing by default.
 */
package unnamed;

import kotlin.Unit;

import android.content.res.Configuration;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public interface AdActivityListener {
    default void onBackPressed() {
    }

    void onCreate(AdActivity adActivity);

    void onDestroy();

    default void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * Returns Unit.INSTANCE at once, so the default never suspends the caller's continuation.
     */
    default Object onEvent(AdError2 adError2, CoroutineContinuation continuation) {
        return Unit.INSTANCE;
    }

    default void onPause() {
    }

    default void onRestart() {
    }

    default void onResume() {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onUserLeaveHint() {
    }
}
