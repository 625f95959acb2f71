/*
 * Coroutine body that reads "link-code" via getRaw inside withIO, then hides the loading view and
 * shows the result.
 */
package com.belvetec.ang.ui

import android.view.View
import com.drake.net.utils.withIO
import kotlinx.coroutines.CoroutineScope

internal class PcVerifyActivityShowRewardedVideoClosure2x1(
    private val activity: PcVerifyActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rs = withIO {
            activity.getRaw(
                "link-code",
            )
        }
        // The loading view is hidden only after the fetch returns.
        activity.binding.loading.visibility = View.GONE
        activity.binding.verifycode.setText(rs)
    }
}
