package com.belvetec.ang.external

import android.os.Bundle
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ServiceModule
import unnamed.SubscriptionSigner
import unnamed.ToastUtils

/** Redeems a membership code for this installation at the external account server and shows its answer. */
class RedeemActivity : BaseActivity() {
    lateinit var binding: ServiceModule
    @JvmField var ignoreTextChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceModule.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.redeem_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { if (!ignoreTextChanges) binding.codeLayout.error = null }
        })
        binding.redeemButton.setOnClickListener { redeem() }
    }

    private fun redeem() {
        val code = binding.codeInput.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            binding.codeLayout.error = getString(R.string.redeem_code_empty)
            return
        }
        showBusy(true)
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                val installation = SubscriptionSigner.INSTANCE.installationId ?: return@withContext RedeemResult.Unavailable
                ExternalEntitlementCoroutine(code, installation, 0).invokeRedeem()
            }
            if (isFinishing || isDestroyed) return@launch
            showBusy(false)
            when (result) {
                is RedeemResult.Redeemed -> {
                    ToastUtils.showToast(this@RedeemActivity, R.string.redeem_done)
                    setResult(RESULT_OK)
                    finish()
                }
                is RedeemResult.Failed -> binding.codeLayout.error = getString(R.string.redeem_code_refused, result.error)
                RedeemResult.Unavailable -> binding.codeLayout.error = getString(R.string.redeem_unavailable)
            }
        }
    }

    private fun showBusy(busy: Boolean) {
        binding.redeemButton.isEnabled = !busy
        binding.progress.visibility = if (busy) View.VISIBLE else View.GONE
    }
}
