/*
 * Shows a splash screen whose loading animation decides when MainActivity opens, while ad consent
 * is gathered and the Mobile Ads SDK is started. onCreate asks the consent manager to gather
 * consent. If a form loads, the animation pauses while the form is shown and resumes when the form
 * is dismissed without error. The SDK can be started from the consent callback or from the check
 * right after gatherConsent, and the AtomicBoolean lets only the first of these go ahead. When the
 * animation ends, MainActivity is started and this activity finishes.
 */
package com.valrero.shadowrocket.ui

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.valrero.shadowrocket.AngApplication
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.LayoutOpenActivityBinding
import com.valrero.shadowrocket.util.GoogleMobileAdsConsentManager

import java.util.concurrent.atomic.AtomicBoolean

class OpenActivity : BaseActivity() {
    private lateinit var binding: LayoutOpenActivityBinding

    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Stays false until the first initializeMobileAdsSdk call sets it, so later calls return at
     * once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutOpenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager(this)

        googleMobileAdsConsentManager.gatherConsent(object :
            GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
            override fun loadSuccess(consentForm: ConsentForm) {
                // Pause Animation
                binding.loadingBar.pauseAnimation()

                consentForm.show(
                    this@OpenActivity,
                    ConsentForm.OnConsentFormDismissedListener {
                        // A dismissal error closes the splash before the animation resumes or ads
                        // start.
                        if (it != null) {
                            finish()
                            return@OnConsentFormDismissedListener
                        }

                        binding.loadingBar.resumeAnimation()
                        // Consent has been gathered.
                        consentGatheringComplete(null)
                    }
                )
            }

            // A form that fails to load is only logged. The animation was never paused on this
            // path, so navigation still happens when it ends.
            override fun loadFailed(formError: FormError) {
                Log.d("TAG", "${formError.errorCode}: ${formError.message}")
            }

            override fun consentGatheringComplete(error: FormError?) {
                if (googleMobileAdsConsentManager.canRequestAds) {
                    initializeMobileAdsSdk()
                }
            }
        })
        // Checked here as well, so consent that already allows ads starts the SDK without waiting
        // for the callback.
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }

        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(
                    listOf(
                        "32AD6ABCBEE1BD97585265625BFD9BC9",
                        "80030899AFCC4BCDB2CBD0436F0FF234"
                    )
                ).build()
        )
        binding.loadingBar.speed = 80F
        binding.status.text = getString(R.string.first_open_loading)
        binding.loadingBar.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Navigation happens only here, so while the animation is paused the user stays on
            // this screen.
            override fun onAnimationEnd(animation: Animator) {
                binding.status.text = getString(R.string.first_open_complete)
                startActivity(Intent(this@OpenActivity, MainActivity::class.java))
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.loadingBar.playAnimation()
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the caller that sees false goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}
        // The ad load is posted to the UI thread.
        runOnUiThread {
            (application as AngApplication).loadAd(this)
        }
    }

    override fun onPause() {
        binding.loadingBar.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.loadingBar.resumeAnimation()
    }

    /**
     * Back presses do nothing, so the splash can't be left before the animation ends.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {}
}
