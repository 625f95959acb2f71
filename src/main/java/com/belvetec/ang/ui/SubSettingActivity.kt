package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ConfigParser
import unnamed.MainLayoutBinding
import unnamed.SubSettingAdapter
import unnamed.SubSettingInitializer
import unnamed.ToastUtils
import unnamed.UpdateStatus
import unnamed.UpdateTrigger

/** The subscription list: each row shows name, URL and last update, and opens SubEditActivity. */
class SubSettingActivity : BaseActivity() {
    companion object { @JvmField val INIT_MARKER = 0 }

    @JvmField var subscriptions: List<Pair<String, SubscriptionItem>> = emptyList()
    val binding by lazy { SubSettingInitializer(this, 0).invoke() as MainLayoutBinding }
    val adapter by lazy { SubSettingInitializer(this, 1).invoke() as SubSettingAdapter }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        ServerScreens.toolbar(this, "Subscription groups")
        val list = binding.recyclerView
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
