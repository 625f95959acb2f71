/*
 * Runs a screen that gets a desktop link code for the user, with ads between the user and the
 * code. On creation it connects to Play Billing and collects the user's subscription purchase
 * tokens, then calls requestCode. requestCode either shows a rewarded interstitial and fetches the
 * code once the reward is earned, or shows a plain interstitial while fetching at once. getRaw
 * sends the purchase tokens with a fresh nonce and signature to the entitlement server and returns
 * either the code or a message string. The member flag, set from the subscription check, stops the
 * banner and rewarded ads from loading.
 */
package com.belvetec.ang.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.belvetec.ang.external.ExternalEntitlementApi
import com.belvetec.ang.util.BillingManager
import com.belvetec.ang.util.DesktopLinkCodeRequest
import com.belvetec.ang.util.DesktopLinkCodeResponse
import com.drake.net.utils.scopeNetLife
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.valrero.proxy.R
import com.belvetec.ang.databinding.LayoutPcVerifyBinding
import unnamed.Base64Codec
import unnamed.BaseActivity
import unnamed.SubscriptionSigner
import java.security.SecureRandom
import java.util.UUID

class PcVerifyActivity : BaseActivity() {
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var isLoadingAds = false
    lateinit var binding: LayoutPcVerifyBinding
    private lateinit var adView: AdView

    /**
     * Adaptive banner width in dp, taken from the container's pixel width; for example 1080 px at
     * density 2.75 gives 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = binding.adContainer.width.toFloat()

            // Before the first layout the container reports width 0, so the full screen width is
            // used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPcVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.verify_code)

        adView = AdView(this)
        binding.adContainer.addView(adView)
        // Global layout fires on every layout pass; the flag lets the banner load only once, after
        // the container has a real width.
        binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
        binding.btnDownload.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vpn-client.example/shadowrocket_for_windows.html")))
        }
        billingClient = BillingManager.getBillingClient(this)
        try {
            billingClient?.startConnection(object : BillingClientStateListener {
                // Billing callbacks may arrive off the main thread, so the result is handled on
                // the UI thread, which the view and ad calls need.
                override fun onBillingSetupFinished(result: BillingResult) = runOnUiThread {
                    // If billing setup fails, purchaseTokens stays empty and the code request goes
                    // ahead without it.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) requestCode()
                    else scopeNetLife {
                        val purchases = BillingManager.queryPurchases(billingClient ?: return@scopeNetLife, BillingClient.ProductType.SUBS)
                        // The result is stored in member, which loadBanner and
                        // loadRewardedInterstitialAd check before loading any ad.
                        member = BillingManager.verifySubscriptions(purchases, BillingManager.ALL_SUBSCRIPTION_SKUS)
                        purchaseTokens = purchases.map { it.purchaseToken }
                        requestCode()
                    }
                }
                override fun onBillingServiceDisconnected() {}
            })
        } catch (e: Exception) {
            // If the connection can't even start, the code is still requested, again with no
            // tokens.
            requestCode()
        }
    }

    /** Play's purchase tokens: the program's server gives a desktop link code only for a verified purchase. */
    var purchaseTokens: List<String> = emptyList()
    private var member = false
    private var billingClient: BillingClient? = null

    /**
     * When a rewarded ad is ready, the request waits for the reward. Otherwise an interstitial is
     * loaded and shown on its own while the request starts at once, with the loading view showing.
     */
    fun requestCode() {
            if (rewardedInterstitialAd != null) {
                showRewardedVideo()
            } else {
                getIntersAdAndShow()
                binding.loading.visibility = View.VISIBLE
                scopeNetLife(block = PcVerifyActivityOnCreateClosure2x1(this))
            }
    }

    private fun loadBanner() {
        if (!member) {
            // Nothing loads for members, so the AdView stays empty.
            adView.adUnitId = getString(R.string.banner_adUnitId)
            adView.setAdSize(adSize)
            val extras = Bundle()
            extras.putString("collapsible", "bottom")
            // Each banner load gets a fresh random request id in the collapsible extras.
            extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            val adRequest =
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            adView.loadAd(adRequest)
        }
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adView.destroy()
        // Ends the billing connection opened in onCreate.
        billingClient?.endConnection()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
        // isLoadingAds stops a second load from starting while one is in progress when the screen
        // resumes again.
        if (rewardedInterstitialAd == null && !isLoadingAds) {
            loadRewardedInterstitialAd()
        }
    }
    private fun loadRewardedInterstitialAd() {
        if (member || rewardedInterstitialAd != null) {
            return
        }
        // textView02 stays hidden until a rewarded ad is ready and shows again in onAdLoaded.
        binding.textView02.visibility = View.GONE
        isLoadingAds = true
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(this, getString(R.string.inter_reward_adUnitId),
            adRequest, object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    super.onAdLoaded(ad)
                    rewardedInterstitialAd = ad
                    isLoadingAds = false
                    binding.textView02.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    isLoadingAds = false
                    rewardedInterstitialAd = null
                }
            })
    }
    
    private var initialLayoutComplete = false

    private fun showRewardedVideo() {
        // Precondition: requestCode calls this only when rewardedInterstitialAd is non-null.
        val ad = rewardedInterstitialAd!!
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The ad is single-use, so it is cleared on dismissal and the next one is
                // preloaded; a failed show only clears it.
                rewardedInterstitialAd = null
                loadRewardedInterstitialAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedInterstitialAd = null
            }

            override fun onAdShowedFullScreenContent() {

            }
        }
        // The lambda runs only when the user earns the reward, so the code request starts only
        // after that.
        rewardedInterstitialAd?.show(this) {
            binding.loading.visibility = View.VISIBLE
            scopeNetLife(block = PcVerifyActivityShowRewardedVideoClosure2x1(this@PcVerifyActivity))
        }
    }

    private fun getIntersAdAndShow() {
        InterstitialAd.load(
            this, getString(R.string.inter_adUnitId), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {

                // The interstitial is shown as soon as it loads; if loading fails, nothing is
                // shown and the request already started in requestCode carries on.
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    ad.show(this@PcVerifyActivity)
                }

            }
        )
    }

    /** Asks the program's own server (ang.api.base) for a desktop link code; returns the code or the refusal to show. */
    suspend fun getRaw(path: String): String {
        val tokens = purchaseTokens
        // With no purchase tokens the server is not called, and the not-entitled message is
        // returned in place of a code.
        if (tokens.isEmpty()) return getString(R.string.desktop_link_not_entitled)
        // 24 random bytes in URL-safe Base64 make exactly 32 characters, so no padding is dropped.
        val nonce = Base64Codec.URL_SAFE.withoutPadding().encode(ByteArray(24).also { SecureRandom().nextBytes(it) })
        // The signature covers the "link" purpose, the nonce and the comma-joined tokens; a null
        // result returns the unavailable message.
        val auth = SubscriptionSigner.INSTANCE.createAuthorization("link", nonce, tokens.joinToString(","))
            ?: return getString(R.string.desktop_link_unavailable)
        // The intent extra "reset" switches the request mode from "get" to "reset".
        val request = DesktopLinkCodeRequest(tokens, nonce, auth.publicKey, auth.signature, if (intent.getBooleanExtra("reset", false)) "reset" else "get")
        val reply = runCatching {
            // Any exception from building or sending the POST turns into a null reply.
            ExternalEntitlementApi.executeRequest(ExternalEntitlementApi.buildPostRequest(ExternalEntitlementApi.baseUrl(), "/v1/play/$path", request), null)
        }.getOrNull()
        // A body that fails to parse, or has no code, gives null here, the same as no reply.
        val code = reply?.let { runCatching { ExternalEntitlementApi.parser.parse(DesktopLinkCodeResponse::class.java, it.body) }.getOrNull() }?.code
        // Only HTTP 403 maps to not-entitled; any other failure, including no reply at all, maps
        // to unavailable.
        return code ?: getString(if (reply?.status == 403) R.string.desktop_link_not_entitled else R.string.desktop_link_unavailable)
    }

    companion object {
        @JvmField val INIT_MARKER = 0
    }
}
