package com.belvetec.ang.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belvetec.ang.databinding.ItemRecyclerBypassListBinding
import unnamed.AppInfoCoroutine
import unnamed.AppViewHolder
import unnamed.BaseActivity

/** Per-app proxy: which apps go through (or bypass) the VPN; kept in pref_per_app_proxy_set. */
class PerAppProxyActivity : BaseActivity() {
    companion object {
        @JvmField val INIT_MARKER = 0
        @JvmField val STABLE_FLAGS = 0

        /** The installed apps (AppInfoCoroutine kind 0) but this one, selected ones first, then by name. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic suspend fun loadApps(c: Context, selected: Set<String>): List<AppInfo> =
            (withContext(Dispatchers.IO) { AppInfoCoroutine(c, null, 0).invokeSuspend(Unit) } as List<AppInfo>).filter { it.packageName != c.packageName }
                .sortedWith(compareBy<AppInfo> { it.packageName !in selected }.thenBy { it.appName.lowercase() })
    }

    /** A list of apps with check boxes over [selectedPackages]; a tapped row toggles through its AppViewHolder. */
    class AppListAdapter(@JvmField val selectedPackages: MutableSet<String>) : RecyclerView.Adapter<AppViewHolder>() {
        var apps: List<AppInfo> = emptyList()
        override fun getItemCount() = apps.size
        override fun onCreateViewHolder(p: ViewGroup, t: Int) =
            AppViewHolder(this, ItemRecyclerBypassListBinding.inflate(LayoutInflater.from(p.context), p, false))
        override fun onBindViewHolder(h: AppViewHolder, i: Int) {
            val app = apps[i]
            h.appInfo = app
            h.binding.icon.setImageDrawable(app.appIcon)
            h.binding.name.text = app.appName
            h.binding.packageName.text = app.packageName
            h.binding.checkBox.isChecked = app.packageName in selectedPackages
            h.itemView.setOnClickListener(h)
        }
    }

    private val kv get() = MmkvManager.settings()
    val adapter = AppListAdapter(HashSet())
    private var allApps: List<AppInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bypass_list)
        ServerScreens.toolbar(this, "Per-app proxy")
        adapter.selectedPackages.addAll(kv.decodeStringSet("pref_per_app_proxy_set", emptySet())!!)
        val perApp = findViewById<SwitchCompat>(R.id.switch_per_app_proxy)!!
        perApp.isChecked = kv.decodeBool("pref_per_app_proxy", false)
        perApp.setOnCheckedChangeListener { _, on -> kv.encode("pref_per_app_proxy", on) }
        val bypass = findViewById<SwitchCompat>(R.id.switch_bypass_apps)!!
        bypass.isChecked = kv.decodeBool("pref_bypass_apps", false)
        bypass.setOnCheckedChangeListener { _, on -> kv.encode("pref_bypass_apps", on) }
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val wait = findViewById<View>(R.id.pb_waiting)!!
        wait.visibility = View.VISIBLE
        lifecycleScope.launch {
            allApps = loadApps(this@PerAppProxyActivity, adapter.selectedPackages)
            filterApps("")
            wait.visibility = View.GONE
        }
    }

    fun filterApps(text: String) {
        val q = text.trim().lowercase()
        adapter.apps = if (q.isEmpty()) allApps else allApps.filter { q in it.appName.lowercase() || q in it.packageName.lowercase() }
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        kv.encode("pref_per_app_proxy_set", HashSet(adapter.selectedPackages))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val search = SearchView(this)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(q: String?) = false
            override fun onQueryTextChange(q: String?): Boolean { filterApps(q.orEmpty()); return false }
        })
        menu.add(0, 1, 0, "Search").setActionView(search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        menu.add(0, 2, 0, "Select all").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(0, 3, 0, "Clear selection").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        2 -> { adapter.apps.forEach { adapter.selectedPackages.add(it.packageName) }; adapter.notifyDataSetChanged(); true }
        3 -> { adapter.selectedPackages.clear(); adapter.notifyDataSetChanged(); true }
        else -> super.onOptionsItemSelected(item)
    }
}
