package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ConfigParser
import unnamed.ToastUtils
import unnamed.UpdateStatus
import unnamed.UpdateTrigger
import java.text.DateFormat
import java.util.Date

/** The subscription list: each row shows name, URL and last update, and opens SubEditActivity. */
class SubSettingActivity : BaseActivity() {
    companion object { @JvmField val INIT_MARKER = 0 }

    @JvmField var subscriptions: List<Pair<String, SubscriptionItem>> = emptyList()
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = subscriptions.size
        override fun onCreateViewHolder(p: ViewGroup, t: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(p.context).inflate(R.layout.item_recycler_sub_setting, p, false)) {}
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
            val (id, item) = subscriptions[i]
            val v = h.itemView
            v.findViewById<TextView>(R.id.tv_name)!!.text = item.remarks
            v.findViewById<TextView>(R.id.tv_url)!!.text = item.url
            v.findViewById<TextView>(R.id.tv_des)!!.text = if (item.enabled) "" else "Disabled"
            v.findViewById<TextView>(R.id.tv_rest)!!.text =
                if (item.lastUpdated > 0) DateFormat.getDateTimeInstance().format(Date(item.lastUpdated)) else ""
            val edit = View.OnClickListener { startActivity(Intent(this@SubSettingActivity, SubEditActivity::class.java).putExtra("subId", id)) }
            v.findViewById<View>(R.id.layout_edit)!!.setOnClickListener(edit)
            v.findViewById<View>(R.id.info_container)!!.setOnClickListener(edit)
            v.findViewById<View>(R.id.layout_update)!!.setOnClickListener { updateSubscription(id, item) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_setting)
        ServerScreens.toolbar(this, "Subscription groups")
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun loadItems(): List<Pair<String, SubscriptionItem>> = MmkvManager.decodeSubscriptions()

    fun refresh() = lifecycleScope.launch {
        subscriptions = withContext(Dispatchers.IO) { loadItems() }
        adapter.notifyDataSetChanged()
    }

    /** Updates one subscription from its URL now, then shows the servers imported or the failure. */
    fun updateSubscription(id: String, item: SubscriptionItem) {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { ConfigParser.updateSubscription(kotlin.Pair(id, item), UpdateTrigger.MANUAL) }
            if (result.state == UpdateStatus.FAILURE) ToastUtils.show(this@SubSettingActivity, R.string.toast_failure)
            else ToastUtils.showSuccess(this@SubSettingActivity, getString(R.string.title_update_config_count, result.count))
            refresh()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Add").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == 1) { startActivity(Intent(this, SubEditActivity::class.java)); true } else super.onOptionsItemSelected(item)
}
