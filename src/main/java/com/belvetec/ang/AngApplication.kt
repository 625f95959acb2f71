package com.belvetec.ang

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Process
import androidx.work.Configuration
import com.tencent.mmkv.MMKV
import com.valrero.proxy.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AngApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()


    /** Outcome of waiting for the app's start-up: [ready] once it finished, [success] likewise. */
    class Readiness(@JvmField val ready: Boolean) {
        @JvmField val success: Boolean = ready
    }

    @JvmField val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField @Volatile var startupDone = false
    private val startup = CompletableDeferred<Boolean>()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        com.blankj.utilcode.util.Utils.init(this) // what utilcode's merged UtilsFileProvider does on a device
        // A store install that lacks parts (missing splits) has no layouts: the launcher then only
        // shows IncompleteInstallActivity and the activities skip their setup.
        installIncomplete = try {
            resources.getResourceName(R.layout.layout_open_activity) == null
        } catch (e: Resources.NotFoundException) {
            true
        }
        skipActivitySetup = installIncomplete
        if (installIncomplete) {
            finishStartup(false)
            return
        }
        MMKV.initialize(this)
        finishStartup()
    }

    /** Marks the start-up finished and wakes everyone waiting in [awaitReady] and the like. */
    @JvmOverloads
    fun finishStartup(ready: Boolean = true) {
        startupDone = ready
        startup.complete(ready)
    }

    suspend fun awaitReady(): Readiness = Readiness(startup.await())
    suspend fun ensureReady(): Readiness = awaitReady()
    suspend fun awaitInit(): Readiness = awaitReady()
    suspend fun awaitDataLayer(): Readiness = awaitReady()
    suspend fun ensureInitialized(): Readiness = awaitReady()
    /** The start-up security check (package name, debugger), as the main screen runs it. */
    suspend fun awaitSecurityCheck(): unnamed.SecurityCheck.Result = unnamed.SecurityCheck.verify(this)

    /** Starts the ads SDK once consent allows ad requests (the SDK stand-in serves no ad); once it is up the ad gate
     *  opens and runs the loads that waited for it (the gate's part of ActionRunner case 0, out). */
    fun initializeAds() = com.google.android.libraries.ads.mobile.sdk.MobileAds.initialize(this,
        com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig.Builder(packageName).build()) {
        if (unnamed.AdRequestGate.initialized.compareAndSet(false, true))
            unnamed.AdRequestGate.pendingActions.run { toList().also { clear() } }.forEach { (it as Function0<*>)() }
    }

    companion object {
        lateinit var instance: AngApplication
        @JvmField @Volatile var installIncomplete = false
        @JvmField @Volatile var skipActivitySetup = false
        @JvmField @Volatile var devFastMode = false

        @JvmStatic
        fun appContext(): Context = instance.applicationContext

        @JvmStatic
        fun currentProcessName(context: Context): String? {
            if (Build.VERSION.SDK_INT >= 28) return getProcessName()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val pid = Process.myPid()
            return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }
    }
}
