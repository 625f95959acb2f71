/*
 * Runs one of many suspend jobs, chosen by an integer kind fixed at construction, against a target
 * object that invoke casts to the type that kind expects. A kind paired with the wrong target type
 * fails with a ClassCastException only when invoked. Most jobs are screen loaders: they read data
 * on the IO dispatcher, store the result in the screen's fields back in the caller's context, then
 * fill views and set a loaded flag last. Others save and then finish or toast, fetch a cached
 * catalog, start a billing connection, fan out a session id, or act after a fixed delay.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.work.impl.workers.ConstraintTrackingWorker

import dramerex.c61
import dramerex.ci3
import dramerex.dn3
import dramerex.e23
import dramerex.e80
import dramerex.fb2
import dramerex.y13

import com.valrero.proxy.R
import com.belvetec.ang.dto.RulesetItem
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.external.ExternalAccountActivity
import com.belvetec.ang.external.ExternalAccountRequest
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.RoutingEditActivity
import com.belvetec.ang.ui.ScSwitchActivity
import com.belvetec.ang.ui.ServerActivity
import com.belvetec.ang.ui.ServerGroupActivity
import com.belvetec.ang.ui.ServerProxyChainActivity
import com.belvetec.ang.ui.SubEditActivity
import com.belvetec.ang.ui.SubSettingActivity
import com.belvetec.ang.ui.TaskerActivity
import com.belvetec.ang.ui.UserAssetActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import java.util.Objects

import kotlin.coroutines.resume

/** Suspend task that runs one of several screen and service jobs, selected by [kind]. */
class SuspendTaskLambda2 private constructor(
    private val kind: Int,
    private val target: Any?,
    private val resultCode: Int,
) {
    /**
     * Only kind 6 reads the result code; the other constructors pass 0, which kind 6 would treat
     * as success.
     */
    constructor(resultCode: Int, callback: MainActionCallback) : this(6, callback, resultCode)

    /**
     * Kind 3, the catalog fetch, needs no target.
     */
    constructor() : this(3, null, 0)

    /**
     * General form with resultCode 0, which matters only if kind is 6 and then means success.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, 0)

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> (target as ItemListFragment).runCaseZero()
        1 -> (target as ConstraintTrackingWorker).runCaseWork()
        2 -> (target as ExternalAccountActivity).runCaseLogout()
        3 -> runCaseCatalog()
        4 -> (target as Flow<*>).collect()
        5 -> (target as PendingTask).start()
        6 -> (target as MainActionCallback).runCaseResult(resultCode)
        7 -> (target as TaskHolder).task.awaitResult()
        8 -> (target as RoutingEditActivity).runCaseRoutingEdit()
        9 -> (target as ScSwitchActivity).runCaseScSwitch()
        10 -> (target as ServerActivity).runCaseSaveServer()
        11 -> (target as ServerGroupActivity).runCaseSaveServerGroup()
        12 -> (target as ServerProxyChainActivity).runCaseSaveProxyChain()
        13 -> (target as FlowForwarder).runCaseForward()
        14 -> runCaseSessionChanged(target as String)
        15 -> (target as AppServiceHolder).runCaseStopService()
        16 -> (target as SubEditActivity).runCaseSubEdit()
        17 -> (target as SubSettingActivity).runCaseAdapterRefresh()
        18 -> (target as pv).runCaseBillingConnect()
        19 -> (target as TaskerActivity).runCaseTasker()
        20 -> (target as SuspendAction).execute()
        21 -> (target as ServiceGraph).runCaseWithDelay()
        22 -> (target as UserAssetActivity).runCaseAssets()
        23 -> (target as bh5).a(wl1(3, "Activity failed to start, platform generated window has no DecorView."))
        24 -> fb2.a(target as fb2)
        25 -> (target as e23).runCaseReadStore()
        26 -> e80.a(target as e80)
        27 -> (target as ef5).runCaseAdsFetch()
        28 -> (target as ci3).runCaseAdsTasks()
        else -> (target as dn3).k()
    }
}

/** Reload the subscription groups and show them after a leading "All" entry. */
private suspend fun ItemListFragment.runCaseZero() {
    // Captured before suspending, so the list refilled below is the one referenced when the job
    // started, even if the field changes during the read.
    val nextItems = pendingItems
    val snapshot = withContext(Dispatchers.IO) {
        collectItems()
    }
    // A null snapshot leaves pageIndex, filters and the list untouched, so the view keeps its
    // previous groups.
    if (snapshot == null) {
        Log.e("Shadowrocket", "Subscription counts retained because profile access recovery failed")
        return
    }
    pageIndex = snapshot.second
    filters = snapshot.third
    nextItems.clear()
    // The leading entry is always enabled and takes its title from resources, or "All" when the
    // fragment is detached and context is null.
    nextItems.add(Pair("", SubscriptionItem().apply {
        remarks = context?.getString(R.string.title_server) ?: "All"
        enabled = true
    }))
    nextItems.addAll(snapshot.first)
    // Notified only once the list is fully rebuilt, not between the clear and the adds.
    adapter.f()
}

/**
 * Returns the worker helper's result unchanged.
 */
private suspend fun ConstraintTrackingWorker.runCaseWork(): Any? = ConstraintTrackingWorker.f(this)

/** Log out of the external account and always end the pending request state. */
private suspend fun ExternalAccountActivity.runCaseLogout() {
    // The finally block hides progress whether the request fails, succeeds or throws, cancellation
    // included.
    try {
        when (val result = sendRequest(ExternalAccountRequest("logout"))) {
            is ExternalFailure -> ToastUtils.show(this@runCaseLogout, errorMessage(result))
            is ExternalSuccess -> ExternalAccountActivity.showAccount(this@runCaseLogout, result.value)
        }
    } finally {
        ExternalAccountActivity.hideProgress(this@runCaseLogout)
    }
}

/** Return the external catalog, from the cache while it is under an hour old, else from the server. */
private suspend fun runCaseCatalog(): ExternalCatalog? {
    val now = System.currentTimeMillis()
    // A failed read counts as 0, which forces a network fetch.
    val cachedAt = runCatching {
        MmkvManager.settingsStorage().e(0L, "external_catalog_cached_at_v1")
    }.getOrDefault(0L)
    // Fresh means a positive stamp and an age in [0, 3_600_000) ms. A stamp 3_599_999 ms old is
    // used, one exactly an hour old is not, and a future stamp gives a negative age and is
    // refetched.
    val cached = if (cachedAt > 0 && (now - cachedAt) in 0L until 3_600_000L) {
        runCatching { MmkvManager.settingsStorage().g("external_catalog_cache_v1") }
            .getOrNull()
            ?.let { ExternalEntitlementApi.parseCatalog(it) }
    } else {
        null
    }
    // A cached body that fails to parse also falls through to the network.
    if (cached != null) {
        return cached
    }
    // Any exception in the fetch is logged and returned as null, so null covers both HTTP failure
    // and thrown errors.
    return runCatching {
        val builder = ServiceGraph(12)
        builder.V(dc0.c0(ExternalEntitlementApi.baseUrl()) + "/v1/external/catalog")
        builder.t()
        builder.y("Accept", "application/json")
        val response = ExternalEntitlementApi.execute(qp3(builder), null)
        // A non-success response returns null and leaves the cache as it was.
        if (!response.isSuccessful()) {
            return@runCatching null
        }
        val body = response.body
        // An unparsable body is never cached, so the next call fetches again.
        val catalog = ExternalEntitlementApi.parseCatalog(body) ?: return@runCatching null
        // Failing to cache the catalog does not fail the request.
        runCatching {
            // The body is stored first; if that throws, the inner block ends before the stamp is
            // written.
            MmkvManager.settingsStorage().k("external_catalog_cache_v1", body)
            MmkvManager.settingsStorage().j(System.currentTimeMillis(), "external_catalog_cached_at_v1")
        }
        catalog
    }.onFailure {
        Log.w("ExternalEntitlementApi", "External catalog failed", it)
    }.getOrNull()
}

/** Show a success toast for result code 0, a failure toast otherwise. */
private fun MainActionCallback.runCaseResult(resultCode: Int) {
    // Only 0 counts as success; any other code, negative included, shows the failure toast.
    if (resultCode == 0) {
        ToastUtils.showSuccess(activity)
    } else {
        ToastUtils.showError(activity, R.string.toast_failure)
    }
}

/** Load the routing rule and fill the editor, offering built-in and profile tags as outbounds. */
private suspend fun RoutingEditActivity.runCaseRoutingEdit() {
    val snapshot = withContext(Dispatchers.IO) {
        loadRoutingData()
    }
    // Stored before the tag check below, which reads profileSnapshot and showHidden back.
    profileSnapshot = snapshot.first
    showHidden = snapshot.second
    val profiles = profileSnapshot?.profiles() ?: emptyList()
    // Only profiles passing the selectable filter under the current hidden setting contribute, and
    // blank tags are dropped.
    val tags = profiles
        .filter { ProfileFilter.isSelectable(it, showHidden) }
        .map { it.tag }
        .filter { !it.isBlank() }
    val builtIn = OutboundTags.builtIn
    // Built-in tags come first, and toSet keeps first-seen order, so a profile tag equal to a
    // built-in one appears once, in its built-in position.
    val options = (builtIn.toList() + tags).toSet().toList()
    binding.etOutboundTag.setAdapter(
        ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, options)
    )
    binding.etOutboundTag.threshold = 0
    binding.btnOutboundTag.setOnClickListener(RoutingEditClickListener(this, 1))
    binding.etOutboundTag.setOnClickListener(RoutingEditClickListener(this, 2))
    val rule: RulesetItem? = snapshot.third
    if (rule != null) {
        binding.etRemarks.setText(Utils.getEditable(rule.remarks))
        // A null locked flag shows unchecked.
        binding.chkLocked.isChecked = rule.locked == true
        // List fields are shown as comma-joined text; a null list passes null to the editable
        // helper.
        binding.etDomain.setText(Utils.getEditable(rule.domain?.joinToString(",")))
        binding.etIp.setText(Utils.getEditable(rule.ip?.joinToString(",")))
        binding.etProtocol.setText(Utils.getEditable(rule.protocol?.joinToString(",")))
        binding.etPort.setText(Utils.getEditable(rule.port))
        binding.etInboundTag.setText(Utils.getEditable(rule.inboundTag?.joinToString(",")))
        binding.etNetwork.setText(Utils.getEditable(rule.network))
        var outboundTag = rule.outboundTag
        // Unknown outbound tags fall back to "proxy".
        if (!builtIn.contains(outboundTag)) {
            val currentSnapshot = profileSnapshot
            // With no snapshot, every tag that is not built in becomes "proxy"; otherwise it is
            // kept only if the snapshot has it under the current hidden setting.
            if (currentSnapshot == null || !currentSnapshot.hasTag(outboundTag, showHidden)) {
                outboundTag = "proxy"
            }
        }
        // Passing false turns off filtering, so setting the text does not open the dropdown.
        binding.etOutboundTag.setText(outboundTag, false)
    } else {
        binding.etRemarks.setText(null)
        // A new rule defaults to the first built-in tag, so builtIn must not be empty or first()
        // throws.
        binding.etOutboundTag.setText(builtIn.first(), false)
    }
    // Set only after every field is filled.
    isLoaded = true
}

/**
 * Closes the screen once applySwitch returns, whatever it did; an exception from it skips finish.
 */
private suspend fun ScSwitchActivity.runCaseScSwitch() {
    withContext(Dispatchers.IO) {
        applySwitch()
    }
    finish()
}

/**
 * Saves on the IO dispatcher, then reports through the shared helper in the caller's context. The
 * group and proxy-chain handlers below follow the same steps.
 */
private suspend fun ServerActivity.runCaseSaveServer() {
    val didSucceed = withContext(Dispatchers.IO) {
        saveServer()
    }
    finishCaseServerResult(this, didSucceed)
}

private suspend fun ServerGroupActivity.runCaseSaveServerGroup() {
    val didSucceed = withContext(Dispatchers.IO) {
        saveServerGroup()
    }
    finishCaseServerResult(this, didSucceed)
}

private suspend fun ServerProxyChainActivity.runCaseSaveProxyChain() {
    val didSucceed = withContext(Dispatchers.IO) {
        saveProxyChain()
    }
    finishCaseServerResult(this, didSucceed)
}

/** Close the screen on success, otherwise show a failure toast. */
private fun finishCaseServerResult(
    activity: Activity,
    didSucceed: Boolean,
) {
    if (didSucceed) {
        activity.finish()
    } else {
        ToastUtils.showError(activity, R.string.toast_failure)
    }
}

/**
 * Suspends until source completes, handing each emitted value to a ForwardingCollector bound to
 * this forwarder.
 */
private suspend fun FlowForwarder.runCaseForward() {
    source.collect(ForwardingCollector(3, this))
}

/** Pass the new session id to every registered session subscriber. */
private suspend fun runCaseSessionChanged(sessionId: String) {
    val subscribers = rf1.a.b()
    for (subscriber in subscribers.values) {
        val details = y24(sessionId)
        Objects.toString(details)
        Log.isLoggable("FirebaseCrashlytics", 3)
        val metadata = subscriber.b
        // Locking each subscriber's metadata makes the compare and the update one step, so
        // concurrent calls with the same id forward it once per subscriber.
        synchronized(metadata) {
            // An unchanged id is skipped. The stored id changes only after forwarding returns, so
            // if forwarding throws, the next call tries again.
            if (!Objects.equals(metadata.d as String?, sessionId)) {
                wi.B(metadata.b as md1, metadata.c as String, sessionId)
                metadata.d = sessionId
            }
        }
        x24.CRASHLYTICS.toString()
    }
}

/** Stop the service after a short delay. */
private suspend fun AppServiceHolder.runCaseStopService() {
    // The service is stopped only after the full 500 ms wait; cancellation during the wait leaves
    // it running.
    delay(500)
    ServiceManager.stopService(application)
}

/** Load the subscription and fill the form, or reset it to defaults for a new one. */
private suspend fun SubEditActivity.runCaseSubEdit() {
    val snapshot = withContext(Dispatchers.IO) {
        loadSubscription()
    }
    // Stored before any view is filled.
    subscription = snapshot.first
    profileSnapshot = snapshot.second
    showHidden = snapshot.third

    // A null item means a new subscription, which gets the defaults in the else branch.
    val item = snapshot.first
    if (item != null) {
        binding.etRemarks.setText(Utils.getEditable(item.remarks))
        binding.etUrl.setText(Utils.getEditable(item.url))
        binding.etUserAgent.setText(Utils.getEditable(item.userAgent))

        binding.etFilter.setText(Utils.getEditable(item.filter))
        binding.etExcludeFilter.setText(Utils.getEditable(item.excludeFilter))

        binding.chkEnable.isChecked = item.enabled
        binding.chkAutoUpdate.isChecked = item.autoUpdate
        // A non-positive interval shows the default of 1440.
        binding.etUpdateInterval.setText(
            Utils.getEditable(item.updateInterval.takeIf { it > 0L }?.toString() ?: "1440")
        )
        binding.chkAllowInsecure.isChecked = item.allowInsecureUrl

        // Neighbour profiles are shown by name through profileName, not by their stored ids.
        binding.etPrevProfile.setText(Utils.getEditable(this.profileName(item.prevProfile)))
        binding.etNextProfile.setText(Utils.getEditable(this.profileName(item.nextProfile)))
    } else {
        binding.etRemarks.setText(null)
        binding.etUrl.setText(null)
        binding.etUserAgent.setText(null)
        binding.etFilter.setText(null)
        binding.etExcludeFilter.setText(null)
        // A new subscription starts enabled, without auto update, with an interval of 1440.
        binding.chkEnable.isChecked = true
        binding.chkAutoUpdate.isChecked = false
        binding.etUpdateInterval.setText(Utils.getEditable("1440"))
        binding.etPrevProfile.setText(null)
        binding.etNextProfile.setText(null)
    }

    // Save becomes available only once the form holds loaded or default values; the ?. skips this
    // while the menu is not yet created.
    isLoaded = true
    saveMenuItem?.isEnabled = true
}

/** Reload the subscription list off the main thread and refresh the adapter. */
private suspend fun SubSettingActivity.runCaseAdapterRefresh() {
    val items = withContext(Dispatchers.IO) {
        loadItems()
    }
    // Replaced before the adapter refresh, so the refresh sees the new list.
    subscriptions = items
    adapter.f()
}

/** Connect the billing client; resumes with 6 when starting the connection throws. */
private suspend fun pv.runCaseBillingConnect(): Int = suspendCancellableCoroutine { continuation ->
    try {
        // On the normal path the listener resumes the continuation; the catch covers only a
        // synchronous throw while starting the connection.
        f(BillingConnectionListener(continuation))
    } catch (e: Exception) {
        Log.e("SubVerifyWorker", "Failed to start BillingClient connection", e)
        // The isActive guard avoids a second resume when the listener has already resumed.
        if (continuation.isActive) {
            continuation.resume(6)
        }
    }
}

/** Load the selectable profiles and restore the settings passed in the plugin bundle. */
private suspend fun TaskerActivity.runCaseTasker() {
    // Both lists are captured before suspending, and each profile appends to both, so names and
    // guids stay index-aligned.
    val serverGuidList = guidList
    val serverNameList = nameList
    val profiles = withContext(Dispatchers.IO) {
        loadTaskerProfiles()
    }
    // Null means the load failed, so the screen reports failure and closes before any list is
    // built.
    if (profiles == null) {
        Log.e("Shadowrocket", "Tasker profile selection aborted because profile access recovery failed")
        ToastUtils.showError(this, R.string.toast_failure)
        finish()
        return
    }
    for (profile in profiles) {
        serverNameList.add(profile.second)
        serverGuidList.add(profile.first)
    }
    listView = findViewById<ListView>(R.id.listview).also {
        it.adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_single_choice, serverNameList
        )
    }
    // Errors while reading the bundle are only logged, leaving the list shown with no row checked.
    try {
        val bundle = intent?.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE")
        val isEnable = bundle?.getBoolean("tasker_extra_bundle_switch", false)
        val selectedGuid = bundle?.getString("tasker_extra_bundle_guid", "")
        // Restoring happens only when the bundle holds the switch value and a non-empty guid; a
        // missing bundle gives nulls and skips it.
        if (isEnable != null && !TextUtils.isEmpty(selectedGuid)) {
            bi.taskerSwitch.isChecked = isEnable
            // A guid missing from the list gives -1, so no row is checked, though the switch is
            // still restored.
            val index = serverGuidList.indexOf(selectedGuid.toString())
            if (index >= 0) {
                listView?.setItemChecked(index, true)
            }
        }
    } catch (e: Exception) {
        Log.e("Shadowrocket", "Failed to initialize Tasker settings", e)
    }
}

/** Wait three seconds, then show result code 3 on the presenter if one is set. */
private suspend fun ServiceGraph.runCaseWithDelay() {
    // After the 3000 ms wait, a null presenter makes this a no-op.
    delay(3000)
    (presenter as ResultPresenter?)?.show(3)
}

/** Install the bundled assets, then refresh the asset list on the main thread. */
private suspend fun UserAssetActivity.runCaseAssets() {
    // Installation runs in the caller's context; only the refresh is moved to the main dispatcher.
    AssetInstaller.install(this, assets)

    withContext(Dispatchers.Main) {
        refreshAssets()
    }
}

/** Read the first stored value, falling back to the default instance. */
private suspend fun e23.runCaseReadStore(): y13 =
    (b.get() as dp0).data.firstOrNull() as y13? ?: y13.p()

private suspend fun ef5.runCaseAdsFetch() {
    (a.get() as c61).f()
}

private suspend fun ci3.runCaseAdsTasks() {
    // e.a() completes before d.a() starts.
    e.a()
    d.a()
}
