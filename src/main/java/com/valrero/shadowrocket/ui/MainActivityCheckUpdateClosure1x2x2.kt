/*
 * Coroutine body that shows a dialog titled by a fixed string resource, with content from the
 * update response in localized or English form by the flag, and then saves nowString.
 */
package com.valrero.shadowrocket.ui

import com.blankj.utilcode.util.SPUtils
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.response.SfaResponse
import com.valrero.shadowrocket.util.DialogUtils
import kotlinx.coroutines.CoroutineScope

class MainActivityCheckUpdateClosure1x2x2(
    private val activity: MainActivity,
    private val localized: Boolean,
    private val updateBean: SfaResponse,
    private val nowString: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogUtils.showMessage(activity,
            activity.getString(R.string.notification_text),
            if (localized) updateBean.version.content else updateBean.version.contentEnglish
        )

        // This key differs from the update message closure's key, so the two dates are kept apart.
        SPUtils.getInstance().put("notification_date", nowString)

    }

}
