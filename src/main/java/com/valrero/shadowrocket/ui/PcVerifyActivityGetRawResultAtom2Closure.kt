/*
 * Puts each request it configures into the shared "getRaw" request group.
 */
package com.valrero.shadowrocket.ui

import com.drake.net.request.UrlRequest

internal object PcVerifyActivityGetRawResultAtom2Closure : (UrlRequest) -> Unit {

    override fun invoke(it: UrlRequest) {
        it.setGroup("getRaw")
    }
}
