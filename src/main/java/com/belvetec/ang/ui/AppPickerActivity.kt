package com.belvetec.ang.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvetec.ang.databinding.ActivityAppPickerBinding
import kotlinx.coroutines.launch
import unnamed.AppPickerSupplier
import unnamed.BaseActivity

/** Picks apps: extra "selected_packages" in, and the chosen package names back under the same extra. */
class AppPickerActivity : BaseActivity() {
    val adapter = PerAppProxyActivity.AppListAdapter(HashSet())
    val binding by lazy { AppPickerSupplier(this, 0).invoke() as ActivityAppPickerBinding }
    @Suppress("UNCHECKED_CAST")
    private val selected by lazy { AppPickerSupplier(this, 1).invoke() as List<String> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = "Apps"
        adapter.selectedPackages.addAll(selected)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch {
            adapter.apps = PerAppProxyActivity.loadApps(this@AppPickerActivity, adapter.selectedPackages)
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
