/*
 * Runs server latency tests in the background. A start intent with key 7 launches one IO coroutine
 * for each guid in its "content" array. Each coroutine builds a test config, measures the outbound
 * delay through Libv2ray, stores the result via MmkvManager and sends message 71 with the guid to
 * the UI. A failed config or any exception stores -1 instead, so every guid still gets a result
 * and a message. Key 72 cancels the scope's children, and onCreate must run first so the Go side
 * has a context and the v2ray environment is set up.
 */
package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import go.Seq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import libv2ray.Libv2ray
import unnamed.Pair3
import unnamed.V2rayConfigBuilder
import unnamed.VpnManager2

class V2RayTestService :
    Service() {
    /**
     * Shared by every test; only its children are ever cancelled, so new tests can still launch in
     * it after key 72.
     */
    private val realTestScope by lazy { CoroutineScope(Dispatchers.IO) }

    override fun onCreate() {
        super.onCreate()
        Seq.setContext(this)
        Libv2ray.initCoreEnv(VpnManager2.assetPath(this).absolutePath, "")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives 0, which matches neither command, so nothing runs.
        val key = intent?.getIntExtra("key", 0) ?: 0
        // 7: measure the delay of each server guid in "content"
        if (7 == key) {
            // A one-key test's batch reports (guid, delay) under its id, then 74 once all are done.
            val batch = intent?.getStringExtra("speed_test_batch_id")
            val report = { guid: String, time: Long ->
                if (batch == null) VpnManager2.sendMsg(application, VpnManager2.ACTION_ACTIVITY, 71, guid)
                else sendBroadcast(Intent(VpnManager2.ACTION_ACTIVITY).setPackage(packageName).putExtra("key", 71).putExtra("content", Pair3(guid, time)).putExtra("speed_test_batch_id", batch))
            }
            val jobs = intent?.getStringArrayExtra("content")?.map { guid ->
                realTestScope.launch {
                    try {
                        val config = V2rayConfigBuilder.buildConfig(application, guid, null, null).content
                        // A server whose config cannot be had is stored as -1 so the UI still updates
                        // for this guid.
                        if (config.isNullOrBlank()) {
                            MmkvManager.encodeServerTestDelayMillis(guid, -1)
                            report(guid, -1L)
                            return@launch
                        }
                        val url = MmkvManager.settings().decodeString("pref_delay_test_url") ?: "https://www.gstatic.com/generate_204"
                        val time = Libv2ray.measureOutboundDelay(config, url)

                        MmkvManager.encodeServerTestDelayMillis(guid, time)
                        report(guid, time)
                        Log.e("TAG", "onStartCommand: $time", )
                    } catch (e: Exception) {
                        MmkvManager.encodeServerTestDelayMillis(guid, -1)
                        report(guid, -1L)
                    }
                }
            }
            if (batch != null) realTestScope.launch {
                jobs?.joinAll()
                sendBroadcast(Intent(VpnManager2.ACTION_ACTIVITY).setPackage(packageName).putExtra("key", 74).putExtra("content", true).putExtra("speed_test_batch_id", batch))
            }
        }

        // 72: cancel all running measurements
        if (72 == key) {
            // The launched bodies have no suspension point, so cancelling only stops coroutines
            // that have not started. A measurement already inside the blocking call finishes and
            // still stores its result.
            val job = realTestScope.coroutineContext[Job]
            job?.cancelChildren()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
