/*
 * Sends a confirm-email-change request for an external account, then either applies the returned
 * account or shows a failure, and always releases the shared request state afterwards. The request
 * carries the change and scope identifiers from the earlier response. A reply only counts as
 * success when it keeps the same scope and passes validation at the current time. The same class
 * also builds a session-start event that records whether two subscribers have data collection
 * enabled, and hands it to a publisher, logging runtime failures rather than passing them on.
 */
package unnamed

import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.external.ExternalAccountActivity
import com.belvetec.ang.external.ExternalAccountRequest
import com.belvetec.ang.external.ExternalAccountResponse

class EmailChangeTask(
    private val activity: ExternalAccountActivity,
    private val response: ExternalAccountResponse,
    private val oldEmail: String,
    private val newEmail: String,
    private val dialog: AboutPrivacyCallbackDialog,
    private val holder: in3,
    private val flag: fn3,
    private val callback: ManagedResponseCallback
) {
    suspend fun run() {
        try {
            val preVerifyResult = activity.sendRequest(ExternalAccountRequest(
                action = "confirm_email_change",
                change_id = response.change_id,
                old_email = oldEmail,
                new_email = newEmail,
                scope_id = response.scope_id
            ))
            // If the dialog was closed while the request was in flight, the reply is dropped, but
            // the finally block still clears the flags and finishes the request.
            if (!dialog.isShowing) return
            val result = when (preVerifyResult) {
                is SuccessResult2 -> when {
                    // A reply for a different scope is turned into a failure, so an account from
                    // another scope is never applied.
                    preVerifyResult.account.scope_id != response.scope_id -> UnavailableResult("account_changed")
                    !ExternalAccountValidator.isValid(preVerifyResult.account, System.currentTimeMillis()) -> UnavailableResult("account_changed")
                    else -> {
                        ToastUtils.showToast(activity, R.string.external_account_change_done)
                        ExternalAccountActivity.applyAccount(activity, preVerifyResult.account)
                        holder.a = null
                        dialog.dismiss()
                        // Returning here skips showChangeFailure. The finally block still runs,
                        // and because the dialog was just dismissed, resetChangeState is not
                        // called.
                        return
                    }
                }
                is UnavailableResult -> preVerifyResult
            }
            ExternalAccountActivity.showChangeFailure(activity, dialog, callback, result)
        } finally {
            flag.a = false
            holder.a = null
            // The change state is reset only while the dialog is still showing, which is the
            // failure path unless showChangeFailure closed it.
            if (dialog.isShowing) ExternalAccountActivity.resetChangeState(holder, activity, callback)
            activity.finishRequest()
        }
    }

    suspend fun startSession(publisher: o24, session: i24) {
        // Nothing is built or sent when o24.a rejects the publisher.
        if (!o24.a(publisher)) return
        val installationId = f02.m(publisher.b)
        val firebaseApp = publisher.a
        val settings = publisher.c
        val subscribers = rf1.b()

        val performanceSubscriber = subscribers[x24.PERFORMANCE] as pk0?
        val performanceStatus = when {
            performanceSubscriber == null -> vo0.COLLECTION_SDK_NOT_INSTALLED
            performanceSubscriber.a.b() -> vo0.COLLECTION_ENABLED
            else -> vo0.COLLECTION_DISABLED
        }
        val crashlyticsSubscriber = subscribers[x24.CRASHLYTICS] as pk0?
        val crashlyticsStatus = when {
            crashlyticsSubscriber == null -> vo0.COLLECTION_SDK_NOT_INSTALLED
            crashlyticsSubscriber.a.b() -> vo0.COLLECTION_ENABLED
            else -> vo0.COLLECTION_DISABLED
        }
        val collectionStatus = wo0(performanceStatus, crashlyticsStatus, settings.a())
        val sessionInfo = r24(
            session.a,
            session.b,
            session.c,
            session.d,
            collectionStatus,
            installationId.a,
            installationId.b
        )
        val event = j24(sessionInfo, k24.a(firebaseApp))
        try {
            publisher.d.q(event)
        } catch (e: RuntimeException) {
            Log.e("SessionFirelogPublisher", "Error logging Session Start event to DataTransport: ", e)
        }
    }
}
