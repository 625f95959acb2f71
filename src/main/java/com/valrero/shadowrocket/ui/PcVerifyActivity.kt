package com.valrero.shadowrocket.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.blankj.utilcode.util.LanguageUtils
import com.drake.net.Get
import com.drake.net.transform.transform
import com.drake.net.utils.fastest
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
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.LayoutPcVerifyBinding
import com.valrero.shadowrocket.extension.isSubscribe
import com.valrero.shadowrocket.extension.isVip
import java.util.UUID
import kotlin.random.Random

class PcVerifyActivity : BaseActivity() {
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var isLoadingAds = false
    lateinit var binding: LayoutPcVerifyBinding
    private lateinit var adView: AdView

    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = binding.adContainer.width.toFloat()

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
        binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
        binding.button2.setOnClickListener {
            if (rewardedInterstitialAd != null) {
                showRewardedVideo()
            } else {
                getIntersAdAndShow()
                binding.loading.visibility = View.VISIBLE
                scopeNetLife(block = PcVerifyActivityOnCreateClosure2x1(this))
            }
        }
    }

    private fun loadBanner() {
        if (!isVip(this) && !isSubscribe(this)) {
            adView.adUnitId = getString(R.string.banner_adUnitId)
            adView.setAdSize(adSize)
            val extras = Bundle()
            extras.putString("collapsible", "bottom")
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
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
        if (rewardedInterstitialAd == null && !isLoadingAds) {
            loadRewardedInterstitialAd()
        }
    }
    private fun loadRewardedInterstitialAd() {
        if (isVip(this) || isSubscribe(this) || rewardedInterstitialAd != null) {
            return
        }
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
        val ad = rewardedInterstitialAd!!
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedInterstitialAd = null
                loadRewardedInterstitialAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                rewardedInterstitialAd = null
            }

            override fun onAdShowedFullScreenContent() {

            }
        }
        rewardedInterstitialAd?.show(this) {
            binding.loading.visibility = View.VISIBLE
            scopeNetLife(block = PcVerifyActivityShowRewardedVideoClosure2x1(this@PcVerifyActivity))
        }
    }

    private fun getIntersAdAndShow() {
        InterstitialAd.load(
            this, getString(R.string.inter_adUnitId), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    ad.show(this@PcVerifyActivity)
                }

            }
        )
    }

    // 按系统语言从多个镜像中取最快返回的数据，失败时依次换一组镜像
    suspend fun getRaw(path: String): String {
        val lang = LanguageUtils.getContextLanguage(this).language
        val raw = if (lang == "zh") {
            val url1 =
                "https://gitee.com/api/v5/repos/example-owner1/ecfg/contents/data/${path}?access_token=YOUR_GITEE_TOKEN_1"
            val deferred1 =
                Get<String>(url1, block = PcVerifyActivityGetRawResultGitee1Closure)
            val result11 = deferred1.transform(PcVerifyActivityGetRawResultGitee1Closure2)
            val url2 =
                "https://gitee.com/api/v5/repos/example-owner2/ecfg/contents/data/${path}?access_token=YOUR_GITEE_TOKEN_2"
            val deferred2 = Get<String>(url2, block = PcVerifyActivityGetRawResultGitee2Closure)
            val result12 = deferred2.transform(PcVerifyActivityGetRawResultGitee2Closure2)
            val url3 =
                "https://gitee.com/api/v5/repos/example-owner3/ecfg/contents/data/${path}?access_token=YOUR_GITEE_TOKEN_3"
            val result13 = Get<String>(url3, block = PcVerifyActivityGetRawResultGitee3Closure)
                .transform(PcVerifyActivityGetRawResultGitee3Closure2)
            val url4 = "https://api.atomgit.com/repos/example-owner4/ecfg/contents/data/${path}"
            val result14 = Get<String>(url4, block = PcVerifyActivityGetRawResultAtom1Closure)
                .transform(PcVerifyActivityGetRawResultAtom1Closure2)
            val url5 = "https://api.atomgit.com/repos/example-owner5/ecfg/contents/data/${path}"
            val result15 = Get<String>(url5, block = PcVerifyActivityGetRawResultAtom2Closure)
                .transform(PcVerifyActivityGetRawResultAtom2Closure2)
            val url6 = "https://api.atomgit.com/repos/example-owner1/ecfg/contents/data/${path}"
            val result16 = Get<String>(url6, block = PcVerifyActivityGetRawResultAtom3Closure)
                .transform(PcVerifyActivityGetRawResultAtom3Closure2)
            val url7 = "https://openi.pcl.ac.cn/example-owner6/ecfg/raw/branch/main/data/${path}"
            val result17 = Get<String>(url7, block = PcVerifyActivityGetRawResultOpeniClosure)
                .transform(PcVerifyActivityGetRawResultOpeniClosure2)
            val url8 = "https://tildegit.org/example-owner7/ecfg/raw/branch/main/data/${path}"
            val result18 = Get<String>(url8, block = PcVerifyActivityGetRawResultTildeClosure)
                .transform(PcVerifyActivityGetRawResultTildeClosure2)
            val url9 = "https://codeberg.org/example-owner8/ecfg/raw/branch/main/data/${path}"
            val result19 = Get<String>(url9, block = PcVerifyActivityGetRawResultCodebergClosure)
                .transform(PcVerifyActivityGetRawResultCodebergClosure2)
            val url10 = "https://config.example/data/${path}"
            val result20 = Get<String>(url10, block = PcVerifyActivityGetRawResultApiClosure)
                .transform(PcVerifyActivityGetRawResultApiClosure2)
            val url11 =
                "https://raw.githubusercontent.com/example-owner9/ecfg/refs/heads/main/data/${path}"
            val result21 = Get<String>(url11, block = PcVerifyActivityGetRawResultGithubClosure)
                .transform(PcVerifyActivityGetRawResultGithubClosure2)
            val n = Random(System.currentTimeMillis()).nextInt(3)
            when (n) {
                0 -> try {
                    fastest(listOf(result11, result14), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastest(listOf(result12, result15, result17, result18), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastest(listOf(result13, result16, result19), "getRaw")
                        } catch (e: Exception) {
                            fastest(listOf(result21, result20, result19, result18), "getRaw")
                        }
                    }
                }

                1 -> try {
                    fastest(listOf(result12, result15, result17, result18), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastest(listOf(result13, result16, result19), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastest(listOf(result11, result14), "getRaw")
                        } catch (e: Exception) {
                            fastest(listOf(result21, result20, result19, result18), "getRaw")
                        }
                    }
                }

                2 -> try {
                    fastest(listOf(result13, result16, result19), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastest(listOf(result11, result14), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastest(listOf(result12, result15, result17, result18), "getRaw")
                        } catch (e: Exception) {
                            fastest(listOf(result21, result20, result19, result18), "getRaw")
                        }
                    }
                }

                else -> try {
                    fastest(listOf(result13, result16, result19), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastest(listOf(result11, result14), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastest(listOf(result12, result15, result17, result18), "getRaw")
                        } catch (e: Exception) {
                            fastest(listOf(result21, result20, result19, result18), "getRaw")
                        }
                    }
                }
            }
        } else {
            val result18 = Get<String>(
                "https://tildegit.org/example-owner7/ecfg/raw/branch/main/data/${path}",
                block = PcVerifyActivityGetRawResultTildeClosure3
            )
            val result19 = Get<String>(
                "https://codeberg.org/example-owner8/ecfg/raw/branch/main/data/${path}",
                block = PcVerifyActivityGetRawResultCodebergClosure3
            )
            val result20 = Get<String>(
                "https://config.example/data/${path}",
                block = PcVerifyActivityGetRawResultApiClosure3
            )
            val result21 = Get<String>(
                "https://raw.githubusercontent.com/example-owner9/ecfg/refs/heads/main/data/${path}",
                block = PcVerifyActivityGetRawResultGithubClosure3
            )
            try {
                fastest(listOf(result21, result20, result19), "getRaw")
            } catch (e: Exception) {
                fastest(listOf(result21, result18, result20, result19), "getRaw")
            }
        }
        // 结果过短且含空格时重新获取
        val size = raw.length
        val space = raw.contains(" ")
        return if (size < 100 && space) getRaw(path) else raw
    }
}
