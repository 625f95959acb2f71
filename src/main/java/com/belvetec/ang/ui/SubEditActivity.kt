package com.belvetec.ang.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.SubscriptionUpdater
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Adds or edits one subscription (extra "subId"); a subscription needs a name and an http(s) URL. */
class SubEditActivity : BaseActivity() {
    companion object { @JvmField val INIT_MARKER = 0 }

    val editSubId: String by lazy { intent.getStringExtra("subId").orEmpty() }
    @JvmField var subscription: SubscriptionItem? = null

    private fun et(id: Int) = findViewById<EditText>(id)!!
    private fun sw(id: Int) = findViewById<SwitchCompat>(id)!!

    /** The neighbour profile's remarks for a stored guid, or the text itself. */
    fun profileName(guid: String?): String = guid?.let { MmkvManager.decodeServerConfig(it)?.remarks ?: it }.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_edit)
        ServerScreens.toolbar(this, "Subscription")
        val item = MmkvManager.findItem(editSubId)
        subscription = item
        if (item != null) {
            et(R.id.et_remarks).setText(item.remarks)
            et(R.id.et_url).setText(item.url)
            et(R.id.et_user_agent).setText(item.userAgent)
            et(R.id.et_filter).setText(item.filter)
            sw(R.id.chk_enable).isChecked = item.enabled
            sw(R.id.chk_auto_update).isChecked = item.autoUpdate
            et(R.id.et_update_interval).setText(item.updateInterval.takeIf { it > 0L }?.toString() ?: "1440")
            sw(R.id.chk_allow_insecure).isChecked = item.allowInsecure
            et(R.id.et_prev_profile).setText(profileName(item.prevProfile))
            et(R.id.et_next_profile).setText(profileName(item.nextProfile))
        } else {
            sw(R.id.chk_enable).isChecked = true
            et(R.id.et_update_interval).setText("1440")
        }
    }

    /** Validates and stores the form; returns the subscription id, or null when refused. */
    fun saveSubscription(): String? {
        val url = et(R.id.et_url).text.toString().trim()
        val remarks = et(R.id.et_remarks).text.toString().trim()
        if (remarks.isEmpty() || url.isEmpty()) {
            Toast.makeText(this, R.string.toast_none_data, Toast.LENGTH_SHORT).show()
            return null
        }
        val insecure = sw(R.id.chk_allow_insecure).isChecked
        if (!(url.startsWith("https://") || (url.startsWith("http://") && insecure))) {
            Toast.makeText(this, R.string.toast_invalid_url, Toast.LENGTH_SHORT).show()
            return null
        }
        val item = subscription ?: SubscriptionItem()
        item.remarks = remarks
        item.url = url
        item.userAgent = et(R.id.et_user_agent).text.toString().trim().ifEmpty { null }
        item.filter = et(R.id.et_filter).text.toString().trim().ifEmpty { null }
        item.enabled = sw(R.id.chk_enable).isChecked
        item.autoUpdate = sw(R.id.chk_auto_update).isChecked
        item.updateInterval = et(R.id.et_update_interval).text.toString().toLongOrNull()?.coerceAtLeast(15L) ?: 1440L
        item.allowInsecure = insecure
        item.prevProfile = et(R.id.et_prev_profile).text.toString().trim().ifEmpty { null }
        item.nextProfile = et(R.id.et_next_profile).text.toString().trim().ifEmpty { null }
        val id = MmkvManager.encodeSubscription(editSubId, item)
        if (id.isEmpty()) return null
        subscription = item
        SubscriptionUpdater.schedule(this, id)
        return id
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 1, 0, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (editSubId.isNotEmpty()) menu.add(0, 2, 0, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        1 -> { if (saveSubscription() != null) finish(); true }
        2 -> {
            AlertDialog.Builder(this).setMessage(R.string.del_config_comfirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> MmkvManager.removeSubscription(editSubId); SubscriptionUpdater.schedule(this, editSubId); finish() }
                .setNegativeButton(android.R.string.cancel, null).show()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
