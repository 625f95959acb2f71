package com.belvetec.ang.external

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.ApiResult2
import unnamed.BaseActivity
import unnamed.ExternalAccountContinuation
import unnamed.ExternalAccountBinding
import unnamed.ResultUtils
import unnamed.SubscriptionSigner
import unnamed.SuccessResult2
import unnamed.UnavailableResult
import java.util.Date

/** The external account of this installation: shows its state, signs in with a code sent by e-mail and signs out. */
class ExternalAccountActivity : BaseActivity() {
    lateinit var binding: ExternalAccountBinding
    @JvmField var accountStatus: ExternalAccountResponse? = null
    @JvmField var activeRequestId = 0
    /** The address a sign-in code was sent to; the input then takes that code. */
    @JvmField var pendingEmail: String? = null
    /** Opened to bind an e-mail (offer_bind_email): the first status load that answers with no signed-in account asks for the address. */
    @JvmField var autoBind = false

    companion object {
        const val clinitTrigger = 0
        const val initMarker = 0
        const val stabilityFlags = 0
        const val counter = 0
        const val stable = 0

        /**
         * Sends one account action for this installation; the reply is checked against the action. Written as its
         * compiled state machine: ExternalAccountContinuation keeps the installation and the request id while the
         * request runs, and a resumed frame (its flags' sign bit set) calls this again for the result.
         */
        @JvmStatic
        fun runAccountTask(activity: ExternalAccountActivity, request: ExternalAccountRequest?, requestId: Int, completion: Continuation<Any?>): Any? {
            if (completion is ExternalAccountContinuation && completion.flags < 0) {
                ResultUtils.throwOnFailure(completion.result)
                return completion.result
            }
            val installation = SubscriptionSigner.INSTANCE.installationId ?: return UnavailableResult("unavailable")
            val frame = ExternalAccountContinuation(activity, completion)
            frame.token = installation
            frame.savedValue = requestId
            frame.flags = 1
            val step: suspend () -> ApiResult2 = {
                withContext(Dispatchers.IO) { ExternalAccountRedeemCoroutine(request ?: ExternalAccountRequest("status"), installation)() }
            }
            return step.startCoroutineUninterceptedOrReturn(frame)
        }

        @JvmStatic
        fun showAccount(activity: ExternalAccountActivity, account: ExternalAccountResponse) = activity.showAccount(account)

        @JvmStatic
        fun hideProgress(activity: ExternalAccountActivity) = activity.setLoading(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExternalAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.external_account_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.retryButton.setOnClickListener { reload() }
        binding.refreshButton.setOnClickListener { reload() }
        binding.bindButton.setOnClickListener { askEmail() }
        binding.actionButton.setOnClickListener { submit() }
        binding.manageButton.setOnClickListener { send(ExternalAccountRequest("logout")) { showAccount(it) } }
        autoBind = intent.getBooleanExtra("offer_bind_email", false)
        reload()
    }

    fun reload() = send(null) { showAccount(it) }

    fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        for (b in listOf(binding.actionButton, binding.bindButton, binding.manageButton, binding.refreshButton, binding.retryButton)) b.isEnabled = !loading
    }

    /** Runs [request] (the status when null) as the screen's current request; a newer request makes its answer stale. */
    private fun send(request: ExternalAccountRequest?, onSuccess: (ExternalAccountResponse) -> Unit) {
        val id = ++activeRequestId
        setLoading(true)
        lifecycleScope.launch {
            try {
                val result = suspendCoroutineUninterceptedOrReturn { runAccountTask(this@ExternalAccountActivity, request, id, it) } as ApiResult2
                if (id != activeRequestId) return@launch
                when (result) {
                    is SuccessResult2 -> onSuccess(result.account)
                    is UnavailableResult -> showFailure(result)
                }
                if (request == null && autoBind) { autoBind = false; if (result is SuccessResult2 && accountStatus == null) askEmail() }
            } finally {
                if (id == activeRequestId) setLoading(false)
            }
        }
    }

    fun showAccount(account: ExternalAccountResponse) {
        val signedIn = account.verified == true && account.email != null
        accountStatus = account.takeIf { signedIn }
        binding.statusText.text = if (signedIn) getString(R.string.external_account_signed_in, account.email) else getString(R.string.external_account_bind)
        val until = account.activeUntil ?: 0L
        binding.hintText.visibility = if (signedIn && account.active == true && until > 0) View.VISIBLE else View.GONE
        if (binding.hintText.visibility == View.VISIBLE)
            binding.hintText.text = getString(R.string.external_account_active_until, DateFormat.getMediumDateFormat(this).format(Date(until)))
        binding.manageButton.visibility = if (signedIn) View.VISIBLE else View.GONE
        binding.refreshButton.visibility = if (signedIn) View.VISIBLE else View.GONE
        binding.bindButton.visibility = if (signedIn) View.GONE else View.VISIBLE
        binding.retryButton.visibility = View.GONE
        binding.accountInputLayout.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
    }

    fun failureMessage(result: UnavailableResult): String =
        if (result.retryAfterSeconds > 0) getString(R.string.external_account_retry_after, result.retryAfterSeconds)
        else getString(R.string.external_account_unavailable)

    private fun showFailure(result: UnavailableResult) {
        if (binding.accountInputLayout.visibility == View.VISIBLE) {
            binding.accountInputLayout.error = failureMessage(result)
            return
        }
        accountStatus = null
        binding.manageButton.visibility = View.GONE
        binding.statusText.text = failureMessage(result)
        binding.hintText.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.bindButton.visibility = View.VISIBLE
        binding.bindButton.setText(R.string.external_account_bind)
        binding.retryButton.visibility = View.VISIBLE
    }

    private fun askEmail() {
        pendingEmail = null
        binding.accountInputLayout.hint = getString(R.string.external_account_email_hint)
        binding.accountInputLayout.error = null
        binding.accountInput.setText("")
        binding.accountInputLayout.visibility = View.VISIBLE
        binding.actionButton.setText(R.string.external_account_send_code)
        binding.actionButton.visibility = View.VISIBLE
        binding.bindButton.visibility = View.GONE
        binding.accountInput.requestFocus()
    }

    /** Sends a sign-in code to the typed address, or signs in with the typed code. */
    private fun submit() {
        val text = binding.accountInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        binding.accountInputLayout.error = null
        val email = pendingEmail
        if (email == null) {
            send(ExternalAccountRequest("request_email_code", email = text)) {
                pendingEmail = text
                binding.accountInput.setText("")
                binding.accountInputLayout.hint = getString(R.string.external_account_code_hint)
                binding.hintText.text = getString(R.string.external_account_code_sent, text)
                binding.hintText.visibility = View.VISIBLE
                binding.actionButton.setText(R.string.external_account_use_code)
            }
        } else {
            send(ExternalAccountRequest("verify_email_code", email = email, code = text)) {
                pendingEmail = null
                showAccount(it)
            }
        }
    }
}
