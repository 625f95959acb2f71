package com.valrero.shadowrocket.ui

import android.view.View
import com.drake.net.utils.withIO
import com.valrero.shadowrocket.util.VpnEncrypt
import kotlinx.coroutines.CoroutineScope

internal class PcVerifyActivityShowRewardedVideoClosure2x1(
    private val activity: PcVerifyActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rs = withIO {
            activity.getRaw(
                "ecfgcode",
            )
        }
        // The server returns the code encrypted
        val decrypted = VpnEncrypt.aesDecrypt(rs)
        activity.binding.loading.visibility = View.GONE
        activity.binding.verifycode.setText(decrypted)
    }
}
