package unnamed

import android.app.Activity
import com.belvetec.ang.ui.MainActivity
import com.google.android.libraries.ads.mobile.sdk.common.Ad
import java.util.concurrent.atomic.AtomicBoolean

// Small types that the main screen's ad handlers (AdLoadListener, RewardedInterstitialCallback) name and no file holds.

/** An ad slot's load in flight: taken when its load starts, released by its load callback. */
class LoadGuard : AtomicBoolean() {
    fun release() = set(false)
}

/** The full-screen ad showing over an activity: none ever shows, as the ads stand-in never fills. */
object FullScreenAdTracker {
    @JvmStatic fun currentAd(activity: Activity): Ad? = null
}

/** Whether a loaded connect interstitial may be kept: only for users without membership (as TriggerPolicy). */
object InterstitialPolicy {
    @JvmStatic fun canShow() = !ConnectivityUtils.isEntitled()
}

/** A load error as the main screen keeps it. */
object AdErrors {
    @JvmStatic fun describe(code: String, message: String?, detail: Any?) = "$code: $message"
}

/** Posted by AdLoadListener (kind 8) when the connect interstitial loaded while it was awaited: shows it. */
class MainActivityTask(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() = activity.showLoadedPrompt()
}

