/*
 * Parses a JSON response into a GiteeBean and Base64-decodes its content field into UTF-8 text.
 */
package com.valrero.shadowrocket.ui

import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.valrero.shadowrocket.response.GiteeBean
import java.util.Base64

internal object PcVerifyActivityGetRawResultGitee1Closure2 : (String) -> String {

    override fun invoke(it: String): String {
        val bean = GsonUtils.fromJson(it, GiteeBean::class.java)
        // API 26 and above use the MIME decoder, which ignores line breaks. Older devices use
        // android.util.Base64 with the DEFAULT flag. Malformed Base64 throws
        // IllegalArgumentException on both paths.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) String(
            Base64.getMimeDecoder().decode(bean.content.toByteArray()), Charsets.UTF_8
        )
        else String(android.util.Base64.decode(bean.content.toByteArray(), android.util.Base64.DEFAULT), Charsets.UTF_8)
    }
}
