package com.belvetec.ang.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConfigParser
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityMainBinding
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.databinding.ItemRecyclerMainBinding
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.widget.ServiceButton
import com.valrero.proxy.R
import unnamed.Base64Util
import unnamed.ThemedActivity
import unnamed.ConnectionState
import unnamed.MainActionHandler
import unnamed.ScrollTarget
import unnamed.MenuAction
import unnamed.MainMenuListener
import unnamed.PurchaseState
import androidx.activity.result.ActivityResult
import com.google.android.material.snackbar.Snackbar
import unnamed.ToastUtils
import unnamed.RewardedFilterClickListener
import unnamed.VpnConnectionManager
import unnamed.VpnManager2
import unnamed.ConnectivityUtils
import unnamed.MainActivityRoutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import androidx.fragment.app.DialogFragment
import com.belvetec.ang.external.RedeemActivity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd
import unnamed.AdEventLogger
import unnamed.AdLoadListener
import unnamed.AdManager
import unnamed.ConsentFormController
import unnamed.ConsentCallback
import unnamed.MainActivityStateListener
import com.google.android.ump.FormError
import kotlinx.coroutines.CompletableDeferred
import unnamed.LoadGuard

/** The main screen: the stored servers by subscription, the selected one marked, and the connect button. */
class MainActivity : ThemedActivity() {
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    val serverAdapter = ServerAdapter()
    val viewModel: VpnConnectionManager by lazy { ViewModelProvider(this)[VpnConnectionManager::class.java] }
    val mainViewModel: VpnConnectionManager get() = viewModel
    @JvmField var connectionState = ConnectionState.Idle
    /** The bottom menu's picks and the launched screens' results go to the first commit's listener. */
    val menuListener = MainMenuListener(this, 0)
    /** The view model's transaction machine hears the service's messages through the first commit's receiver. */
    val actionReceiver by lazy { unnamed.VpnActionReceiver(viewModel) }
    @JvmField var pendingScan = false
    var pendingToken: String? = null
    @JvmField var messageBar: Snackbar? = null
    /** The screen's routine (startup check and prompts, feedback mail, delayed refreshes, the view model's flows) and its state. */
    val routine by lazy { MainActivityRoutine(this) }
    /** Play's billing connection, heard by EventHolder (case 0): once connected the pending purchase check runs; lost, verification is scheduled. */
    @JvmField var billingClient: com.android.billingclient.api.BillingClient? = null
    @JvmField var connectionGeneration = 0L
    @JvmField var billingConnecting = false
    @JvmField var connectionTimeoutJob: Job? = null
    @JvmField var pendingBillingRequest = false
    fun startBillingConnection() {
        if (billingClient != null) return
        val client = com.belvetec.ang.util.BillingManager.getBillingClient(this)
        billingClient = client
        billingConnecting = true
        pendingBillingRequest = true
        client.startConnection(unnamed.EventHolder(client, this, ++connectionGeneration, 0))
    }
    /** Reads the user's Play subscriptions (BillingManager acknowledges a purchased one); the membership itself comes only from the entitlement store. */
    fun onBillingConnected(client: com.android.billingclient.api.BillingClient) = lifecycleScope.launch {
        val purchases = com.belvetec.ang.util.BillingManager.queryPurchases(client, "subs")
        com.belvetec.ang.util.BillingManager.verifySubscriptions(purchases, com.belvetec.ang.util.BillingManager.ALL_SUBSCRIPTION_SKUS, client)
    }
    fun releaseBillingClient(client: com.android.billingclient.api.BillingClient) {
        if (client === billingClient) { billingClient = null; billingConnecting = false }
        client.endConnection()
    }
    fun onBillingUnavailable() = android.util.Log.w("MainActivity", "Google Play billing is unavailable")
    @JvmField var startupVerified = false
    @JvmField var statusUpdater: Job? = null
    @JvmField var updateChecker: Job? = null
    @JvmField var feedbackJob: Job? = null
    // The country filter's gate (unnamed.RewardedFilterClickListener on the premium promo card's buttons) and what it,
    // RewardedAdCallback and RewardedAdTask use of the screen. The ads stand-in never fills, so rewardedAd stays empty.
    @JvmField var rewardedAd: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd? = null
    @JvmField var countryFilterDialog: BottomCountryFilterDialogFragment? = null
    fun showCountryFilterGate() {
        val dialog = android.app.Dialog(this)
        val card = layoutInflater.inflate(R.layout.layout_premium_promo_card, null)
        dialog.setContentView(card)
        card.requireViewById<android.view.View>(R.id.btn_subscribe).setOnClickListener(RewardedFilterClickListener(dialog, this, 0))
        card.requireViewById<android.view.View>(R.id.btn_watch_ad).setOnClickListener(RewardedFilterClickListener(dialog, this, 1))
        card.requireViewById<android.view.View>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
    /** Runs [action] where the filter is unlocked: for members (a filter reward opens the filter itself, RewardedAdTask). */
    fun runIfUnlocked(action: () -> Any?): Boolean = ConnectivityUtils.isEntitled().also { if (it) action() }
    fun releaseRewardedAd(ad: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd?) { ad?.destroy(); if (ad === rewardedAd) rewardedAd = null }
    fun reloadRewardedAd(ad: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd?) { releaseRewardedAd(ad); preloadRewardedAd() }
    fun prepareAdShow(ad: com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd, placement: String, format: String, adUnitId: String?, info: com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo?) = !isFinishing && !isDestroyed
    fun showDialog(dialog: DialogFragment, tag: String) = dialog.show(supportFragmentManager, tag)
    fun performExport() = performExportAll()
    fun finishExport() = performExportAll()
    /** Dialogs held back until the startup check passed. */
    val pendingDialogs = ArrayList<DialogFragment>()
    @JvmField var promptNotBefore = 0L
    @JvmField var promptDelayJob: Job? = null
    @JvmField var promptDeferred = false
    var showPromptOnLoad by this::pendingInterstitialShow
    var loadedPrompt by this::interstitialAd
    // The ad slots that AdLoadListener fills (variant 0 the rewarded pool, 1 the connect interstitial, 2 the export's rewarded
    // interstitial) and what the ad handlers use of the screen. The ads stand-in never fills, so the slots stay empty.
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var rewardedInterstitialAd: RewardedInterstitialAd? = null
    @JvmField val interstitialGuard = LoadGuard()
    @JvmField val rewardedInterstitialGuard = LoadGuard()
    @JvmField var pendingInterstitialShow = false
    @JvmField var rewardedPoolLoading = false
    @JvmField var interstitialRetryCount = 0
    @JvmField var interstitialRetryTime = 0L
    @JvmField var interstitialError: String? = null
    /** Preloads the rewarded pool (the rewarded part of SuspendBlock.kt's preloadRewardedAds): none for members or while blocked. */
    fun preloadRewardedAd() {
        val unit = getString(R.string.reward_adUnitId)
        val skip = if (ConnectivityUtils.isEntitled()) "premium_user" else AdManager.getSkipReason(this)
        val busy = if (rewardedAd != null) "cached_ad_available" else if (rewardedPoolLoading) "already_loading"
            else if (skip == null && !AdManager.canRequest("main_rewarded")) "request_throttled" else null
        if (skip != null) releaseRewardedAd(rewardedAd)
        if (skip != null || busy != null) return AdEventLogger.logSkip("main_rewarded_pool", "rewarded", skip ?: busy, unit, null, 16)
        rewardedPoolLoading = true
        RewardedAd.load(AdManager.buildRequest(unit), AdLoadListener(this, unit, AdEventLogger.logRequest("main_rewarded_pool", "rewarded", unit, 0), ConsentFormController.globalGeneration, 0) as AdLoadCallback<RewardedAd>)
    }
    fun onRewardedPoolLoaded(loaded: Boolean) { rewardedPoolLoading = false }
    fun onInterstitialLoaded(loaded: Boolean) = android.util.Log.d("MainActivity", "interstitial loaded: $loaded")
    fun destroyRewardedAd(ad: RewardedAd?) = releaseRewardedAd(ad)
    fun destroyInterstitialAd(ad: InterstitialAd?) { ad?.destroy(); if (ad === interstitialAd) interstitialAd = null }
    fun destroyRewardedInterstitialAd(ad: RewardedInterstitialAd?) { ad?.destroy(); if (ad === rewardedInterstitialAd) rewardedInterstitialAd = null }
    fun onRewardedInterstitialClosed(ad: RewardedInterstitialAd) = destroyRewardedInterstitialAd(ad)
    fun reportAdError(error: String) { interstitialError = error; interstitialRetryCount++; interstitialRetryTime = android.os.SystemClock.elapsedRealtime() }
    @JvmField var integrityWarningShown = false
    @JvmField var verificationJob: Job? = null
    @JvmField var verificationGeneration = 0L
    var diagnosisItem: android.view.MenuItem? = null
    // What the first commit's flow handler (MainActionHandler) and list callbacks use of the screen.
    @JvmField var pendingRequest: String? = null
    @JvmField var timeoutJob: Job? = null
    @JvmField var progressDialog: Snackbar? = null
    @JvmField var pendingServer: ScrollTarget? = null
    @JvmField var pendingAutoConnect = false
    @JvmField var reloadPending = false
    fun getConnectionManager() = viewModel
    fun handlePendingRequest(request: String) = importBatchConfig(request)
    fun renderState(state: ConnectionState) = setConnectionState(state, false)
    fun onStatusMessage(text: String) = ToastUtils.showTextToast(this, text)
    fun startCountdown(delayMs: Long) { timeoutJob = lifecycleScope.launch { kotlinx.coroutines.delay(delayMs); refreshStatus() } }
    fun resetTrafficText() { binding.proxyText.text = ""; binding.directText.text = "" }
    fun showStoppedUi() { resetTrafficText(); binding.startButton.isEnabled = true }
    fun refreshGroups() = serverAdapter.notifyDataSetChanged()
    fun getSelectedServer() = serverAdapter.servers.indexOf(MmkvManager.getSelectedServer()).takeIf { it >= 0 }?.let { ScrollTarget(it) }
    fun refreshDelayed(delayMs: Long) { lifecycleScope.launch { kotlinx.coroutines.delay(delayMs); refreshList() } }
    fun stopProgress() { progressDialog?.dismiss(); progressDialog = null }
    @JvmField val undoManager = unnamed.UndoManager(this)
    fun showMessage(text: String) = ToastUtils.showSuccess(this, text)
    fun retryImport() = menuListener.onMenuItemSelected(Bundle().apply { putString("menu_item", MenuAction.IMPORT_CLIPBOARD.name) })
    companion object { @JvmField var companionMarker = 0; @JvmField var instanceCount = 0; @JvmField var classMarker = 0; @JvmField var REQUEST_CODE = 0; @JvmField var CLASS_INIT_TOKEN = 0; @JvmField var adState = 0
        /** Members see no ads, so their consent result loads none. */
        @JvmStatic fun isConsentBypassed() = ConnectivityUtils.isEntitled() }
    fun finishStart(fromUser: Boolean, refresh: Boolean) { setConnectionState(if (VpnManager2.isRunning()) ConnectionState.Connected else ConnectionState.Stopped, fromUser); if (refresh) refreshList() }
    @JvmField val chooseFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { MainMenuListener(this, 1).onResult(it) }
    val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { MainMenuListener(this, 2).onResult(it) }
    val vpnPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { MainMenuListener(this, 3).onResult(it) }
    val subSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { MainMenuListener(this, 4).onResult(it) }
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { MainMenuListener(this, 5).onResult(it) }
    /** A picked photo is read by a PhotoPickerViewModel of its own (a picker delivers one text only): its text is imported. */
    val qrImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) ServerScreens.readPhoto(this, ViewModelProvider(this)["photo_picker_" + android.os.SystemClock.elapsedRealtimeNanos(),
            unnamed.PhotoPickerViewModel::class.java], uri, { importBatchConfig(it) }) { ToastUtils.show(this, it) }
    }

    /** The service's state messages: 11/31 running, 12/41 stopped, 32 failed to start (content: the message); 81 a subscription updated. */
    val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.getIntExtra("key", 0)) {
                71 -> intent.getStringExtra("content")?.let { viewModel.onTestResult(it) }
                81 -> refreshList()
                11, 31 -> { setConnectionState(ConnectionState.Connected, false); lifecycleScope.launch { routine.syncConnectionState() } }
                12, 41 -> setConnectionState(ConnectionState.Stopped, false)
                32 -> {
                    setConnectionState(ConnectionState.Stopped, false)
                    intent.getStringExtra("content")?.let { ToastUtils.showErrorText(this@MainActivity, it) }
                }
            }
        }
    }

    // The consent request at start (ConsentFormController) and what the first commit's MainActivityStateListener, which hears
    // its end, uses of the screen: it records the result and loads ads after.
    @JvmField var consentController: ConsentFormController? = null
    @JvmField var awaitingConsentResult = false
    @JvmField var consentFormOpen = false
    @JvmField var consentGranted = false
    @JvmField var consentResultJob: CompletableDeferred<Boolean>? = null
    fun isActivityActive() = !isFinishing && !isDestroyed
    fun canHandleConsentResult() = !isChangingConfigurations
    fun canRequestAds() = consentController?.canRequestAds() == true
    fun loadAds() = unnamed.AdRequestGate.runWhenInitialized { preloadRewardedAd() }
    fun requestConsent() {
        val controller = consentController ?: ConsentFormController(this).also { consentController = it }
        val listener = MainActivityStateListener(ConsentFormController.globalGeneration, this)
        awaitingConsentResult = true
        consentFormOpen = true
        consentResultJob = CompletableDeferred()
        ConsentFormController.`requestForm$default`(controller, object : ConsentCallback {
            override fun onContinue() = listener.onConsentFormDismissed(null)
            override fun onError(error: FormError) = listener.onConsentFormDismissed(error)
        }, false, false, 6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.app_name, R.string.app_name)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener { onDrawerItemSelected(it.itemId) }
        supportFragmentManager.setFragmentResultListener("bottom_menu_selection", this) { _, bundle -> onMenuItemSelected(bundle) }
        binding.serverList.layoutManager = LinearLayoutManager(this)
        binding.serverList.setHasFixedSize(true)
        binding.serverList.adapter = serverAdapter
        // Rows are dragged and swiped through the first commit's list callback.
        androidx.recyclerview.widget.ItemTouchHelper(unnamed.ItemTouchCallback(this)).attachToRecyclerView(binding.serverList)
        // The list's gesture detector: a double tap scrolls to the top (the first commit's DoubleTapListener).
        val gestures = android.view.GestureDetector(this, android.view.GestureDetector.SimpleOnGestureListener())
        gestures.setOnDoubleTapListener(unnamed.DoubleTapListener(this))
        binding.serverList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean { gestures.onTouchEvent(e); return false }
        })
        // The view model's list and traffic reach the screen through the first commit's flow handler.
        viewModel.listUpdates.observe(this) { MainActionHandler(this, 0).invoke(viewModel.copyServerIds()) }
        viewModel.connectedLazy.value.observe(this) { MainActionHandler(this, 5).invoke(it) }
        viewModel.testResultState.observe(this) { MainActionHandler(this, 12).invoke(it) }
        lifecycleScope.launch { viewModel.errorFlow.collect { MainActionHandler(this@MainActivity, 13).invoke(it) } }
        binding.startButton.setState(ServiceButton.defaultState)
        binding.startButton.setOnClickListener { onServiceButtonClick() }
        VpnManager2.register(this, stateReceiver, VpnManager2.ACTION_ACTIVITY)
        VpnManager2.register(this, actionReceiver, VpnManager2.ACTION_ACTIVITY)
        setConnectionState(if (VpnManager2.isRunning()) ConnectionState.Connected else ConnectionState.Idle, false)
        refreshList()
        statusUpdater = lifecycleScope.launch(start = CoroutineStart.LAZY) { routine.refreshAfterDelay() }
        lifecycleScope.launch { routine.checkUpdateAndSecurity() }
        lifecycleScope.launch { routine.verifyAppIntegrity() }
        startBillingConnection()
        for (collect in listOf<suspend () -> Unit>(routine::collectLocks, routine::collectSubscriptions, routine::collectProgressFlow,
            routine::collectStateFlow, routine::collectVpnFlow, routine::collectMutableState)) lifecycleScope.launch { collect() }
        requestConsent()
    }

    override fun onResume() {
        super.onResume()
        diagnosisItem?.isVisible = MmkvManager.settings().decodeBool("pref_home_diagnosis_button_enabled", true)
        refreshList()
        refreshStatus()
        preloadRewardedAd()
        if (promptDeferred && promptDelayJob == null) promptDelayJob = lifecycleScope.launch { routine.clearPendingBadge() }
    }

    fun refreshStatus() = VpnManager2.sendMsg(this, VpnManager2.ACTION_SERVICE, 1, "")
    fun shouldReloadServers() = serverAdapter.guids != viewModel.copyServerIds()
    fun openInstallPage() = Base64Util.openUri(this, "market://details?id=$packageName")
    fun showStartupPrompts() { lifecycleScope.launch { routine.resolveConsentState() } }
    fun showEnterCodeDialog() = startActivity(Intent(this, RedeemActivity::class.java))
    fun collectDiagnostics() = "v${runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()} " +
        "mode=${MmkvManager.settings().decodeString("pref_mode") ?: "VPN"} running=${VpnManager2.isRunning()} servers=${viewModel.serverCount()}"
    fun applyVerificationGeneration(previous: Long?, generation: Long) { verificationGeneration = generation }
    /** An integrity failure drops the stored membership. */
    fun handleIntegrityFailure() { ConnectivityUtils.persistInactiveEntitlement() }

    /** The full-screen prompt (an interstitial) is for users without membership; the ad stand-in never fills, so none shows. */
    fun isPromptAllowed() = !ConnectivityUtils.isEntitled()
    fun requestPrompt() {
        val unit = getString(R.string.inter_adUnitId)
        if (interstitialGuard.compareAndSet(false, true)) InterstitialAd.load(AdManager.buildRequest(unit),
            AdLoadListener(this, unit, AdEventLogger.logRequest("main_connect_interstitial", "interstitial", unit, interstitialRetryCount), ConsentFormController.globalGeneration, 1) as AdLoadCallback<InterstitialAd>)
    }
    fun showLoadedPrompt() { loadedPrompt?.show(this); loadedPrompt = null; showPromptOnLoad = false; promptDeferred = false }

    fun onLocksChanged(testing: Boolean) { if (!testing) refreshList() }
    fun onSubscriptionsChanged(subscriptionId: String) = refreshList()
    fun handleState(state: Any?) { if (state is Boolean) refreshList() }
    fun onVpnEvent(running: Boolean) = serverAdapter.notifyDataSetChanged()
    /** The batch test's progress on the message bar; the bar goes once every server is done. */
    fun onProgress(done: Int) {
        val total = viewModel.serverCount()
        if (done < 0 || total <= 0) return
        messageBar?.setText("${done * 100 / total}% ($done/$total)")
        if (done >= total) { messageBar?.dismiss(); messageBar = null }
    }

    override fun onDestroy() {
        runCatching { unregisterReceiver(stateReceiver) }
        runCatching { unregisterReceiver(actionReceiver) }
        billingClient?.let { releaseBillingClient(it) }
        super.onDestroy()
    }

    /** Stops the running service, else starts the selected server: VPN mode asks for the VPN consent first. */
    fun onServiceButtonClick() {
        if (VpnManager2.isRunning()) {
            setConnectionState(ConnectionState.Stopping, true)
            viewModel.requestExplicitStop()
        } else if ((MmkvManager.settings().decodeString("pref_mode") ?: "VPN") == "VPN") {
            val intent = VpnService.prepare(this)
            if (intent == null) startV2Ray() else vpnPermissionLauncher.launch(intent)
        } else startV2Ray()
    }

    fun startV2Ray() {
        if (viewModel.startDirect()) setConnectionState(ConnectionState.Connecting, true)
        else ToastUtils.show(this, R.string.toast_failure)
    }

    /** Shows [state] on the button and the stats bar (shown while connected). */
    fun setConnectionState(state: ConnectionState, fromUser: Boolean) {
        connectionState = state
        binding.startButton.setState(when (state) {
            ConnectionState.Connected -> ServiceButton.STATE_RUNNING
            ConnectionState.Connecting -> ServiceButton.STATE_CONNECTING
            ConnectionState.Stopping -> ServiceButton.STATE_STOPPING
            else -> ServiceButton.STATE_IDLE
        })
        if (state == ConnectionState.Connected) binding.statsBar.show() else if (!state.isActive) binding.statsBar.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.import_config).setIcon(R.drawable.ic_add_24dp).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { BottomMenuDialogFragment().show(supportFragmentManager, "bottom_menu"); true }
        menu.add(R.string.filter_config_all).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_NEVER)
            .setOnMenuItemClickListener { BottomSubscriptionDialogFragment().show(supportFragmentManager, "subscription_dialog"); true }
        menu.add(R.string.country_filter).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_NEVER)
            .setOnMenuItemClickListener { showCountryFilterGate(); true }
        // The search box sets the view model's keyword filter; closing it clears the filter through the first commit's listener.
        val search = SearchView(this)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(text: String?): Boolean {
                viewModel.keywordFilter = text ?: ""
                MmkvManager.settings().encode("cache_keyword_filter", viewModel.keywordFilter)
                refreshList()
                return true
            }
        })
        menu.add(android.R.string.search_go).setIcon(R.drawable.abc_ic_search_api_material).setActionView(search).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS or android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            .setOnActionExpandListener(object : android.view.MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: android.view.MenuItem) = true
                override fun onMenuItemActionCollapse(item: android.view.MenuItem): Boolean { menuListener.onClosed(); return true }
            })
        // Node diagnosis of the selected server, shown while the setting is on.
        diagnosisItem = menu.add(R.string.node_diagnosis_title).setVisible(MmkvManager.settings().decodeBool("pref_home_diagnosis_button_enabled", true))
            .setOnMenuItemClickListener { MmkvManager.getSelectedServer()?.let { startActivity(Intent(this, NodeDiagnosisActivity::class.java).putExtra("guid", it)) }; true }
        return true
    }

    /** The drawer's items: each opens its screen, then the drawer closes. */
    fun onDrawerItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.sub_setting -> subSettingLauncher.launch(Intent(this, SubSettingActivity::class.java))
            R.id.per_app_proxy_settings -> startActivity(Intent(this, PerAppProxyActivity::class.java))
            R.id.routing_setting -> subSettingLauncher.launch(Intent(this, RoutingSettingActivity::class.java))
            R.id.user_asset_setting -> startActivity(Intent(this, UserAssetActivity::class.java))
            R.id.settings -> settingsLauncher.launch(Intent(this, SettingsActivity::class.java).putExtra("isRunning", VpnManager2.isRunning()))
            R.id.share -> startActivity(Intent(this, ShareActivity::class.java))
            R.id.subscriptions -> startActivity(Intent(this, SubscriptionsActivity::class.java).putExtra("membership_entry_source", "navigation_drawer"))
            R.id.docs -> openConfiguredUrl(R.string.docs_url, "docs_url", R.string.toast_docs_url_not_configured)
            R.id.forum -> openConfiguredUrl(R.string.forum_url, "forum_url", R.string.toast_forum_url_not_configured)
            R.id.about -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.feedback -> if (feedbackJob?.isActive != true) feedbackJob = lifecycleScope.launch { routine.sendFeedbackMail() }
        }
        binding.drawerLayout.closeDrawers()
        return true
    }

    fun openConfiguredUrl(urlRes: Int, unset: String, toastRes: Int) {
        val url = getString(urlRes)
        if (url.isEmpty() || url == unset) ToastUtils.show(this, toastRes) else Base64Util.openUri(this, url)
    }

    /** The bottom menu's pick ("menu_item": a [MenuAction] name); the one-key test is not the listener's. */
    fun onMenuItemSelected(bundle: Bundle) {
        if (bundle.getString("menu_item") != MenuAction.ONE_KEY_TEST.name) menuListener.onMenuItemSelected(bundle) else startOneKeyTest()
    }

    /** A launched screen's result: VPN consent starts the service, a scan or file is imported, else the list reloads. */
    fun handleResult(kind: PurchaseState, result: ActivityResult) {
        val ok = result.resultCode == RESULT_OK
        when (kind) {
            PurchaseState.VPN_PERMISSION -> if (ok) startV2Ray()
            PurchaseState.SCAN_QR -> result.data?.getStringExtra(ScannerActivity.EXTRA_RESULT)
                ?.takeIf { ok && it.isNotBlank() }?.let { importBatchConfig(it) } ?: refreshList()
            PurchaseState.CHOOSE_FILE -> result.data?.data?.takeIf { ok }?.let { uri ->
                val text = runCatching { contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() } }.getOrNull()
                unnamed.CoroutineUtils.launch(unnamed.LifecycleScopes.scopeOf(this), null, null, unnamed.OpenConfigCoroutine(text, this, null), 3)
            }
            else -> refreshList()
        }
    }

    fun scanQrCode() {
        pendingScan = true
        scanLauncher.launch(Intent(this, ScannerActivity::class.java))
    }

    fun importQrImage() = qrImageLauncher.launch("image/*")

    /** Shown while the restarted service comes back. */
    fun setRefreshing(on: Boolean) {
        if (on && VpnManager2.isRunning()) setConnectionState(ConnectionState.Connecting, true)
    }

    fun createMessageBar(text: String): Snackbar = Snackbar.make(binding.mainContainer, text, Snackbar.LENGTH_SHORT)

    /** Imports the share links and subscription URLs in [text] into the subscription shown, off the main thread. */
    fun importBatchConfig(text: String) {
        val subscriptionId = viewModel.getSubscriptionFilter()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val (count, subscriptionCount) = ConfigParser.importBatchConfig(text, subscriptionId, true)
                withContext(Dispatchers.Main) { onBatchImported(count as Int, subscriptionId, subscriptionCount as Int) }
            } catch (e: Exception) {
                android.util.Log.e("MainActivity", "Failed to import batch config", e)
                withContext(Dispatchers.Main) { onBatchImportFailed() }
            }
        }
    }

    /** The import's outcome goes through the first commit's BatchImportTask (mode 0). */
    fun onBatchImported(count: Int, subscriptionId: String, subscriptionCount: Int) {
        unnamed.CoroutineUtils.launch(unnamed.LifecycleScopes.scopeOf(this), null, null, unnamed.BatchImportTask(this, count + subscriptionCount, subscriptionId, 0, null), 3)
    }

    fun onBatchImportFailed() = ToastUtils.show(this, R.string.toast_failure)

    /** Opens the editor for a new server of [type], or for the stored server [guid]: custom configs, policy groups and proxy chains have their own screens. */
    @JvmOverloads
    fun addServer(type: Int, guid: String = "") {
        val screen = when (type) {
            EConfigType.CUSTOM.value -> ServerCustomConfigActivity::class.java
            EConfigType.POLICYGROUP.value -> ServerGroupActivity::class.java
            EConfigType.PROXYCHAIN.value -> ServerProxyChainActivity::class.java
            else -> ServerActivity::class.java
        }
        startActivity(Intent(this, screen).putExtra(ServerActivity.EXTRA_TYPE, type).putExtra(ServerActivity.EXTRA_SUB_ID, "").putExtra(ServerActivity.EXTRA_GUID, guid))
    }

    /** Reloads the view model's server list from the store (grouped by subscription, filtered) and shows it. */
    fun refreshList() {
        VpnConnectionManager.refreshServerSnapshot(viewModel)
        serverAdapter.guids = viewModel.copyServerIds()
        serverAdapter.notifyDataSetChanged()
    }

    /** Shows the country filter sheet (the filter gate decides before this). */
    fun openCountryFilter() {
        BottomCountryFilterDialogFragment().show(supportFragmentManager, "country_filter_dialog")
    }

    /** Selects [guid]; while connected (or connecting) the service switches to it. */
    fun selectServer(guid: String) {
        viewModel.startManualSelection(guid, VpnManager2.isRunning() || connectionState.isActive)
        serverAdapter.notifyDataSetChanged()
    }

    /** Export all: a user without membership first watches the pool's rewarded ad, whose reward runs the export (RewardedAdTask
     *  kind 0; a failed show exports anyway: RewardedAdCallback kind 0); with none loaded (the stand-in loads none) the export runs. */
    fun exportAll() {
        val ad = rewardedAd
        if (ad == null || ConnectivityUtils.isEntitled()) return performExportAll()
        rewardedAd = null
        ad.setAdEventCallback(unnamed.RewardedAdCallback(0, ad, this))
        ad.show(this, unnamed.RewardEarnedListener(0, ad, this))
    }

    fun performExportAll() {
        val count = viewModel.exportAllServer()
        lifecycleScope.launch { routine.exportConfigCount(count) }
    }

    /** The one-key test (no rewarded ad is shown when none loads): tests every listed server, then takes the fastest. */
    fun startOneKeyTest() {
        ToastUtils.showTextToast(this, getString(R.string.connection_test_testing_count, viewModel.getTestingCount()))
        viewModel.startOneKeyTest()
        messageBar = createMessageBar(getString(R.string.connection_test_testing_count, viewModel.getTestingCount())).setDuration(Snackbar.LENGTH_INDEFINITE).also { it.show() }
        lifecycleScope.launch { routine.showTestProgress() }
    }

    inner class ServerAdapter : RecyclerView.Adapter<unnamed.SelectableCardViewHolder>() {
        @JvmField val servers = ArrayList<String>()
        var guids: List<String>
            get() = servers
            set(v) { servers.clear(); servers.addAll(v) }
        @JvmField val selectedItems = HashSet<String>()
        @JvmField var connected: Boolean? = null
        fun positionOf(index: Int) = if (index < servers.size) index else -1
        fun refreshItem(position: Int) = notifyItemChanged(position)
        fun reload(then: unnamed.Clock?) { refreshList(); then?.invoke() }
        fun finishReload() = notifyDataSetChanged()
        @JvmField var pendingItem: String? = null
        fun setPendingItem(guid: String?) { pendingItem = guid }
        fun getGuidAt(position: Int) = servers.getOrNull(position)
        fun moveItem(from: Int, to: Int): Boolean { servers.add(to, servers.removeAt(from)); notifyItemMoved(from, to); return true }
        /** A drag ended: the stored list takes the shown order in the places the shown servers held. */
        fun onDragFinished() {
            val stored = MmkvManager.decodeServerList()
            val shown = servers.filter { it in stored } // a swiped row may be gone from the store already
            val places = shown.map { stored.indexOf(it) }.sorted()
            places.forEachIndexed { i, place -> stored[place] = shown[i] }
            MmkvManager.saveServerGuids(stored)
        }
        fun notifyItemsReset(payload: Any?) = notifyDataSetChanged()

        override fun getItemCount() = guids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            unnamed.SelectableCardViewHolder(ItemRecyclerMainBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: unnamed.SelectableCardViewHolder, position: Int) {
            val guid = guids[position]
            val profile = MmkvManager.decodeServerConfig(guid) ?: return
            val item = holder.binding
            item.tvName.text = profile.remarks
            item.tvType.text = profile.configType?.name?.lowercase() ?: ""
            item.tvStatistics.text = "${profile.server ?: ""}:${profile.serverPort ?: ""}"
            item.tvSubscription.text = profile.subscriptionId?.let { MmkvManager.findItem(it)?.remarks } ?: ""
            item.tvTestResult.text = MmkvManager.getAffiliationInfo(guid)?.testDelayString ?: ""
            val selected = guid == MmkvManager.getSelectedServer()
            if (selected) holder.select() else holder.deselect()
            item.infoContainer.setOnClickListener { selectServer(guid) }
            item.layoutShare.setOnClickListener { unnamed.ShareMenuHost(this@MainActivity).show(guid) }
            item.layoutEdit.setOnClickListener { addServer((profile.configType ?: EConfigType.VMESS).value, guid) }
        }
    }

    /** The test's progress dialog while it shows (MainMenuListener case 15); its message bar with Stop is [progressDialog]. */
    @JvmField var progressIndicator: unnamed.TestProgressDialog? = null
    fun createTestDialog(tag: String): unnamed.TestProgressDialog {
        (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        return unnamed.TestProgressDialog().also { progressIndicator = it }
    }
    /** Stop (testing false): the TCP ping's workers end, their sockets close, and the progress dialog goes. */
    fun updateTestState(testing: Boolean, fromUser: Boolean) {
        if (testing) return
        viewModel.coroutineJobs.coroutineContext[Job]?.cancelChildren()
        unnamed.SocketTracker.reset()
        viewModel.isStopping = false
        stopProgress()
        progressIndicator = null
    }
    /** The subscription update's end (SuspendBlock kind 6): the message bar goes, the count or failure shows, the list reloads. */
    fun onSubscriptionsUpdated(result: unnamed.UpdateResult) {
        messageBar?.dismiss()
        messageBar = null
        if (result.state == unnamed.UpdateStatus.SUCCESS) ToastUtils.showSuccess(this, getString(R.string.title_import_config_count, result.count))
        else ToastUtils.show(this, R.string.toast_failure)
        refreshList()
        if (result.state == unnamed.UpdateStatus.SUCCESS) lifecycleScope.launch { routine.refreshServersAfterDelay() }
    }

    /** What ExportDialogClickListener's rewarded-interstitial gate uses of the screen. */
    fun releaseRewardedAd(ad: RewardedInterstitialAd?) = destroyRewardedInterstitialAd(ad)
    fun shouldShowAd(ad: RewardedInterstitialAd, placement: String, format: String, adUnitId: String?, info: com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo?) = !isFinishing && !isDestroyed
}
