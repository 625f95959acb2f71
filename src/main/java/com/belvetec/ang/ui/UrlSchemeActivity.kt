package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ConfigParser
import unnamed.ToastUtils

/** Imports the share links or subscription URLs that the system hands over (shared text or a link opened). */
class UrlSchemeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = when (intent?.action) {
            Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)
            Intent.ACTION_VIEW -> intent.dataString
            else -> null
        }
        if (config.isNullOrBlank()) {
            showImportResult(Pair(0, 0))
            return
        }
        lifecycleScope.launch(Dispatchers.IO) { importExternalConfig(config) }
    }

    suspend fun importExternalConfig(config: String) {
        val result = runCatching { ConfigParser.importBatchConfig(config, "", false) }.getOrElse { e ->
            Log.e("Shadowrocket", "External config import failed", e)
            Pair(0, 0)
        }
        withContext(Dispatchers.Main) { showImportResult(result) }
    }

    /** Imported servers (first) and subscriptions (second): a toast, then the main screen. */
    fun showImportResult(result: Pair<*, *>) {
        val total = (result.first as Number).toInt() + (result.second as Number).toInt()
        ToastUtils.show(this, if (total > 0) R.string.import_subscription_success else R.string.import_subscription_failure)
        finishImport()
    }

    fun finishImport() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
