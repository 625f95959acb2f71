package com.belvetec.ang.ui

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.VpnManager2

/** The launcher shortcut that switches the service: stops it when running, else starts the selected server. */
class ScSwitchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moveTaskToBack(true)
        launch {
            withContext(Dispatchers.IO) { applySwitch() }
            finish()
        }
    }

    fun applySwitch() {
        if (VpnManager2.isRunning()) VpnManager2.stopVpn(this) else VpnManager2.startSelected(this)
    }
}
