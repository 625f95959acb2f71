package com.belvetec.ang.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity

/** Picks apps: extra "selected_packages" in, and the chosen package names back under the same extra. */
class AppPickerActivity : BaseActivity() {
    val adapter = PerAppProxyActivity.AppListAdapter(HashSet())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_picker)
        title = "Apps"
        adapter.selectedPackages.addAll(intent.getStringArrayListExtra("selected_packages").orEmpty())
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        lifecycleScope.launch {
            adapter.apps = withContext(Dispatchers.IO) { PerAppProxyActivity.loadApps(this@AppPickerActivity, adapter.selectedPackages) }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == 1) {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("selected_packages", ArrayList(adapter.selectedPackages)))
            finish(); true
        } else super.onOptionsItemSelected(item)
}
