/*
 * Joins a full-screen content callback with a pair callback whose default only rejects a null
 * first argument and ignores the second.
 */
package unnamed;

public interface EventListener2 extends com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentCallback, PairCallback {

	@Override
	default void onPair(String first, String second) {
		first.getClass();
	}
}
