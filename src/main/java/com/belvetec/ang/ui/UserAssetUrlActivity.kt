package com.belvetec.ang.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import com.belvetec.ang.dto.AssetUrlItem
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Adds or edits an asset URL (extra "assetId"; "ASSET_URL_QRCODE" fills the URL from a scan). */
class UserAssetUrlActivity : BaseActivity() {
    companion object { @JvmField val INIT_MARKER = 0 }

    val assetId: String by lazy { intent.getStringExtra("assetId").orEmpty() }
    private val remarks get() = findViewById<EditText>(R.id.et_remarks)!!
    private val url get() = findViewById<EditText>(R.id.et_url)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_asset_url)
        ServerScreens.toolbar(this, "Asset URL")
        MmkvManager.decodeAssetUrl(assetId)?.let { remarks.setText(it.remarks); url.setText(it.url) }
        intent.getStringExtra("ASSET_URL_QRCODE")?.let { url.setText(it) }
    }

    /** Stores the asset URL; null (with a toast) when the name is empty, clashes, or the URL is not http(s). */
    fun saveAssetUrl(): String? {
        val name = remarks.text.toString().trim()
        val link = url.text.toString().trim()
        if (name.isEmpty() || name.contains('/') || !(link.startsWith("http://") || link.startsWith("https://"))) {
            Toast.makeText(this, R.string.toast_invalid_url, Toast.LENGTH_SHORT).show()
            return null
        }
        if (MmkvManager.decodeAssetUrls().any { it.first != assetId && it.second.remarks == name }) {
            Toast.makeText(this, R.string.toast_failure, Toast.LENGTH_SHORT).show()
            return null
        }
        val item = MmkvManager.decodeAssetUrl(assetId) ?: AssetUrlItem(name, link)
        item.remarks = name
        item.url = link
        return MmkvManager.saveAssetUrl(assetId, item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (assetId.isNotEmpty()) menu.add(0, 2, 0, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1 -> { if (saveAssetUrl() != null) finish(); true }
        2 -> { MmkvManager.removeAssetUrl(assetId); finish(); true }
        else -> super.onOptionsItemSelected(item)
    }
}
