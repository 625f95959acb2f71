/*
 * Shows an update dialog built from a fetched update response. The locale flag picks title and
 * body together, so both always come from the same language: Chinese when set, English otherwise.
 */
package com.valrero.shadowrocket.ui

import com.valrero.shadowrocket.response.SfaResponse
import com.valrero.shadowrocket.util.DialogUtils
import kotlinx.coroutines.CoroutineScope

internal class ShareActivityCheckUpdateClosure1x1(
    private val activity: ShareActivity,
    private val isChineseLocale: Boolean,
    private val updateBean: SfaResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DialogUtils.showMessage(
            activity,
            if (isChineseLocale) updateBean.version.updateTitle else updateBean.version.updateTitleEnglish,
            if (isChineseLocale) updateBean.version.updateContent else updateBean.version.updateContentEnglish
        )
    }
}
