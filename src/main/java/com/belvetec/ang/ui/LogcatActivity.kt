package com.belvetec.ang.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.LogcatAdapter

/** Shows the app's logcat lines ("tag(pid): message"); pull to reload, copy or clear from the menu. */
class LogcatActivity : BaseActivity() {
    @JvmField val logLines = ArrayList<String>()
    private lateinit var refresh: SwipeRefreshLayout
    private val adapter = LogcatAdapter().also { it.logcatActivity = this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logcat)
        ServerScreens.toolbar(this, "Logcat")
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        refresh = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
        refresh.setOnRefreshListener { loadLogs() }
        loadLogs()
    }

    /** Reads the log buffer (last 500 lines) off the main thread. */
    fun loadLogs() = lifecycleScope.launch {
        refresh.isRefreshing = true
        val lines = withContext(Dispatchers.IO) { runLogcat("-d", "-v", "brief", "-t", "500") }
        logLines.clear(); logLines.addAll(lines.reversed())
        adapter.notifyDataSetChanged()
        refresh.isRefreshing = false
    }

    private fun runLogcat(vararg args: String): List<String> = runCatching {
        val p = ProcessBuilder(listOf("logcat") + args).redirectErrorStream(true).start()
        p.inputStream.bufferedReader().readLines().also { p.waitFor() }
    }.getOrDefault(emptyList())

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Copy").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(0, 2, 0, "Clear").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1 -> { (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("logcat", logLines.joinToString("\n"))); true }
        2 -> { lifecycleScope.launch { withContext(Dispatchers.IO) { runLogcat("-c") }; loadLogs() }; true }
        else -> super.onOptionsItemSelected(item)
    }
}
