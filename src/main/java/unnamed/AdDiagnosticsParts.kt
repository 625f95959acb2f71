package unnamed

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.AdSourceResponseInfo

// Small types that AdDiagnostics and AdRequestGate name and no file holds, in their plainest form.

/** How much of an ad response a diagnostics event carries. */
enum class DetailLevel { COMPACT, FULL }

object TextLimiter {
    @JvmStatic fun limit(max: Int, text: String) = StringUtils.truncate(max, text)
    /** One entry of a response's waterfall: the ad source and its error. */
    @JvmStatic fun waterfallEntry(info: AdSourceResponseInfo) = "${info.name ?: info.adapterClassName}: ${info.adError}"
}

/** A failed load's category and latency bucket; which categories and buckets the first commit used no file shows. */
object FailureCategories {
    @JvmField val EMPTY = emptyList<String>()
    @JvmStatic fun categorize(code: String?, message: String?, error: Throwable?) = code ?: error?.javaClass?.simpleName ?: "unknown"
    @JvmStatic fun latencyBucket(ms: Long?) = ms?.let { "${it / 1000}s" }
}

class CarrierInfo(@JvmField val operator: String?, @JvmField val country: String?)

/** The network as an ad event reports it; empty (unknown) where no snapshot was taken. */
class NetworkSnapshot(@JvmField val networkState: AdNetworkState?, @JvmField val carrier: CarrierInfo?, @JvmField val vpnRunning: Boolean?, @JvmField val connectivityAgeMs: Long?)

/** Bundle helpers of the ad events. */
object ServiceTypes {
    @JvmStatic fun putString(key: String, value: String?, bundle: Bundle) { if (value != null) bundle.putString(key, value) }
    @JvmStatic fun buildBundle(format: String, placement: String, adUnitId: String?, extra: Bundle) = Bundle().also {
        putString("ad_type", format, it); putString("ad_format", format, it); putString("placement", placement, it); putString("ad_unit_id", adUnitId, it); it.putAll(extra)
    }
    @JvmStatic fun reportLoad(code: Int, extra: Bundle, format: String, message: String?, placement: String, adUnitId: String?, domain: String) =
        report("ad_load_failed", code, extra, format, placement, adUnitId, domain, message)
    @JvmStatic fun reportShow(code: Int, extra: Bundle, format: String, placement: String, adUnitId: String?, domain: String, message: String?) =
        report("ad_show_failed", code, extra, format, placement, adUnitId, domain, message)
    private fun report(event: String, code: Int, extra: Bundle, format: String, placement: String, adUnitId: String?, domain: String, message: String?) {
        val attrs = buildBundle(format, placement, adUnitId, extra)
        attrs.putInt("error_code", code); putString("error_domain", domain, attrs); putString("error_message", message, attrs)
        Analytics.logEvent(event, attrs)
    }
}

class LruCacheMap(capacity: Int, loadFactor: Float, accessOrder: Boolean) : LinkedHashMap<Any?, Any?>(capacity, loadFactor, accessOrder)

/** AdRequestGate's data store (ToastUtils.create); what it holds no file shows, and nothing reads it. */
class StateStore

/** A remote config's ad block; no remote config blocks ads. */
object RemoteConfig {
    @JvmStatic fun getBlockReason(config: RemoteConfig): String? = null
}

enum class ConnectionState2 { READY }

/** The state that ad requests wait for (READY); nothing in the build sets another. */
object ConnectionStateHolder {
    @JvmField val state = StateValue(ConnectionState2.READY)
}

class StateValue(@JvmField @Volatile var value: Any?)

/** A native ad as its holders pass it. */
open class NativeAdHandle

/** Stores the end of an interstitial suppression (AdRequestGate.suppressInterstitialsFor) where isInterstitialSuppressed reads it. */
class SuppressionPersistTask(val until: Long, continuation: Any?, val context: android.content.Context) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        context.applicationContext.getSharedPreferences("interrupting_ad_prefs", 0).edit().putLong("interrupting_ad_suppressed_until", until).apply()
        return Unit
    }
}

/** A zero-argument function reference (kotlin's FunctionReferenceImpl by case): calls the named method of its receiver. */
class IsRunningReference(arity: Int, val receiver: Any?, val owner: Class<*>, val name: String, signature: String, flags: Int, kind: Int) : () -> Any? {
    override fun invoke(): Any? = owner.getMethod(name).invoke(receiver)
}

/** A rewarded ad's events for a placement, forwarded to the placement's callback. */
class PlacementAdCallback(val callback: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback, val placement: String, val ad: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd) :
    com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback by callback

/** A rewarded ad's reward: runs the reward step RewardedAdTask of [kind] on the main thread. */
class RewardEarnedListener(val kind: Int, val ad: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd, val activity: com.belvetec.ang.ui.MainActivity) :
    com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem) { MainThreads.MAIN_HANDLER.post(RewardedAdTask(ad, reward, activity, kind)) }
}
