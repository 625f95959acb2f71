/*
 * Request configurator that puts each UrlRequest into the "getRaw" group.
 */
package com.valrero.shadowrocket.ui

import com.drake.net.request.UrlRequest

internal object PcVerifyActivityGetRawResultTildeClosure3 : (UrlRequest) -> Unit by { it.setGroup("getRaw") }
