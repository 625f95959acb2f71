package com.belvetec.ang.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityMainBinding
import com.belvetec.ang.databinding.ItemRecyclerMainBinding
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.widget.ServiceButton
import com.valrero.proxy.R
import unnamed.BaseActivity
import unnamed.ConnectionState
import unnamed.ToastUtils
import unnamed.VpnManager2

/** The main screen: the stored servers by subscription, the selected one marked, and the connect button. */
class MainActivity : BaseActivity() {
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    val serverAdapter = ServerAdapter()
    var connectionState = ConnectionState.Idle
    val vpnPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) startV2Ray()
    }

    /** The service's state messages: 11/31 running, 12/41 stopped, 32 failed to start (content: the message). */
    val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.getIntExtra("key", 0)) {
                11, 31 -> setConnectionState(ConnectionState.Connected, false)
                12, 41 -> setConnectionState(ConnectionState.Stopped, false)
                32 -> {
                    setConnectionState(ConnectionState.Stopped, false)
                    intent.getStringExtra("content")?.let { ToastUtils.showErrorText(this@MainActivity, it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.serverList.layoutManager = LinearLayoutManager(this)
        binding.serverList.setHasFixedSize(true)
        binding.serverList.adapter = serverAdapter
        binding.startButton.setState(ServiceButton.defaultState)
        binding.startButton.setOnClickListener { onServiceButtonClick() }
        VpnManager2.register(this, stateReceiver, VpnManager2.ACTION_ACTIVITY)
        setConnectionState(if (VpnManager2.isRunning()) ConnectionState.Connected else ConnectionState.Idle, false)
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        refreshList()
        VpnManager2.sendMsg(this, VpnManager2.ACTION_SERVICE, 1, "")
    }

    override fun onDestroy() {
        runCatching { unregisterReceiver(stateReceiver) }
        super.onDestroy()
    }

    /** Stops the running service, else starts the selected server: VPN mode asks for the VPN consent first. */
    fun onServiceButtonClick() {
        if (VpnManager2.isRunning()) {
            setConnectionState(ConnectionState.Stopping, true)
            VpnManager2.stopVpn(this)
        } else if ((MmkvManager.settings().decodeString("pref_mode") ?: "VPN") == "VPN") {
            val intent = VpnService.prepare(this)
            if (intent == null) startV2Ray() else vpnPermissionLauncher.launch(intent)
        } else startV2Ray()
    }

    fun startV2Ray() {
        if (VpnManager2.startSelected(this)) setConnectionState(ConnectionState.Connecting, true)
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

    /** Reloads the server list from the store, grouped by subscription in stored order. */
    fun refreshList() {
        val subscriptions = MmkvManager.decodeSubscriptions().map { it.first }
        val guids = MmkvManager.decodeServerList()
        serverAdapter.guids = guids.sortedBy { subscriptions.indexOf(MmkvManager.decodeServerConfig(it)?.subscriptionId ?: "") }
        serverAdapter.notifyDataSetChanged()
    }

    fun selectServer(guid: String) {
        if (MmkvManager.activateServer(guid)) serverAdapter.notifyDataSetChanged()
    }

    inner class ServerAdapter : RecyclerView.Adapter<ServerAdapter.Holder>() {
        var guids: List<String> = emptyList()

        inner class Holder(val item: ItemRecyclerMainBinding) : RecyclerView.ViewHolder(item.root)

        override fun getItemCount() = guids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemRecyclerMainBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val guid = guids[position]
            val profile = MmkvManager.decodeServerConfig(guid) ?: return
            val item = holder.item
            item.tvName.text = profile.remarks
            item.tvType.text = profile.configType?.name?.lowercase() ?: ""
            item.tvStatistics.text = "${profile.server ?: ""}:${profile.serverPort ?: ""}"
            item.tvSubscription.text = profile.subscriptionId?.let { MmkvManager.findItem(it)?.remarks } ?: ""
            item.tvTestResult.text = MmkvManager.getAffiliationInfo(guid)?.testDelayString ?: ""
            val selected = guid == MmkvManager.getSelectedServer()
            item.itemBg.setBackgroundColor(if (selected) ContextCompat.getColor(this@MainActivity, R.color.colorCardSelected) else 0)
            item.infoContainer.setOnClickListener { selectServer(guid) }
        }
    }
}
