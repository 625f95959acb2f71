package com.belvetec.ang.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.databinding.ActivityMainBinding
import com.belvetec.ang.databinding.ItemRecyclerMainBinding
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.widget.ServiceButton
import com.valrero.proxy.R
import unnamed.BaseActivity

/** The main screen: the stored servers by subscription, the selected one marked, and the connect button. */
class MainActivity : BaseActivity() {
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    val serverAdapter = ServerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.serverList.layoutManager = LinearLayoutManager(this)
        binding.serverList.setHasFixedSize(true)
        binding.serverList.adapter = serverAdapter
        binding.startButton.setState(ServiceButton.defaultState)
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        refreshList()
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
