package com.belvetec.ang.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.handler.MmkvManager
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.google.gson.JsonParser
import com.valrero.proxy.R
import unnamed.BaseActivity

/** Creates or edits a server whose whole core config is JSON written by the user. */
class ServerCustomConfigActivity : BaseActivity() {
    val editGuid: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_GUID).orEmpty() }
    val subscriptionId: String by lazy { intent.getStringExtra(ServerActivity.EXTRA_SUB_ID).orEmpty() }
    lateinit var editor: TextProcessor
    private lateinit var remarks: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_custom_config)
        ServerScreens.toolbar(this, getString(R.string.title_server))
        editor = findViewById<TextProcessor>(R.id.tv_content)!!
        remarks = findViewById<EditText>(R.id.et_remarks)!!
        MmkvManager.decodeServerConfig(editGuid)?.let {
            remarks.setText(it.remarks)
            editor.setText(MmkvManager.readCustomConfig(editGuid).orEmpty())
        }
    }

    fun getEditorText() = editor.text?.toString().orEmpty()

    /** Validates (remarks, a JSON object) and stores the server with its raw config. */
    fun saveServer(): Boolean {
        val name = remarks.text.toString().trim()
        if (name.isEmpty()) {
            ServerScreens.toast(this, R.string.server_lab_remarks)
            return false
        }
        val json = getEditorText()
        if (runCatching { JsonParser.parseString(json).isJsonObject }.getOrDefault(false) != true) {
            ServerScreens.toast(this, R.string.server_custom_config_invalid)
            return false
        }
        val item = MmkvManager.decodeServerConfig(editGuid) ?: ServerScreens.newItem(EConfigType.CUSTOM).also { it.subscriptionId = subscriptionId }
        item.remarks = name
        val guid = MmkvManager.encodeServerConfig(editGuid, item)
        if (guid.isEmpty() || !MmkvManager.encodeServerRaw(guid, json)) {
            ServerScreens.toast(this, R.string.toast_failure)
            return false
        }
        ServerScreens.toast(this, R.string.toast_success)
        setResult(RESULT_OK)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_server, menu)
        menu.findItem(R.id.del_config)?.isVisible = editGuid.isNotEmpty()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.save_config -> { if (saveServer()) finish(); true }
        R.id.del_config -> { ServerScreens.confirmDelete(this, editGuid); true }
        else -> super.onOptionsItemSelected(item)
    }
}
