/*
 * Times a DNS lookup plus a reachability probe for one entry and stores the elapsed milliseconds
 * in the shared map under the original entry string. Any exception skips the store.
 */
package com.valrero.shadowrocket.ui

import java.net.InetAddress
import java.net.URL
import kotlinx.coroutines.CoroutineScope

class MainActivityBestDNSClosure1x1(
    private val domainSpeedMap: MutableMap<String, Long>,
    private val domainName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val url = domainName
        val start = System.currentTimeMillis()
        try {
            val new: URL
            val new2: InetAddress
            var host = url
            if (url.startsWith("https") || url.startsWith("http://")) {
                new = URL(url)
                host = new.host
            }
            new2 = InetAddress.getByName(host)

            new2.isReachable(3000)
        } catch (e: java.lang.Exception) {
            return
        }
        // Elapsed time is recorded even when the host was unreachable
        domainSpeedMap[domainName] = System.currentTimeMillis() - start

    }

}
