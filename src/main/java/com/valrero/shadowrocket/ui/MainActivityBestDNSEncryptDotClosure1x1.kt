/*
 * Coroutine body that returns the string NetworkUtils.getRaw gives for the activity, with both
 * remaining arguments set to dot.
 */
package com.valrero.shadowrocket.ui

import com.valrero.shadowrocket.http.NetworkUtils
import kotlinx.coroutines.CoroutineScope

class MainActivityBestDNSEncryptDotClosure1x1(private val activity: MainActivity) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope):String{
        return NetworkUtils.getRaw(activity, "dot","dot")
    }
}
