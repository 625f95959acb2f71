/*
 * Coroutine body that shows the update message dialog, taking the localized or English title and
 * content by the flag, and then saves nowString under update_notification_date.
 */
package com.valrero.shadowrocket.ui

import com.blankj.utilcode.util.SPUtils
import com.valrero.shadowrocket.response.SfaResponse
import com.valrero.shadowrocket.util.DialogUtils
import kotlinx.coroutines.CoroutineScope

class MainActivityCheckUpdateClosure1x1x1(
    private val activity: MainActivity,
    private val localized: Boolean,
    private val updateBean: SfaResponse,
    private val nowString: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogUtils.showMessage(activity,
            if (localized) updateBean.version.updateTitle else updateBean.version.updateTitleEnglish,
            if (localized) updateBean.version.updateContent else updateBean.version.updateContentEnglish
        )

        // This records nowString as the date the update message was shown.
        SPUtils.getInstance().put("update_notification_date", nowString)
    }

}
