/*
 * Common base for the app's activities. It gives each activity a main-thread coroutine scope and
 * wraps the base context with the chosen locale before creation. It also sets the status bar icon
 * style and makes the toolbar home button act as back.
 */
package com.valrero.shadowrocket.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.BarUtils
import com.valrero.shadowrocket.util.MyContextWrapper
import com.valrero.shadowrocket.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs 50 ms after onCreate, so it applies after the status bar setting below.
        window.decorView.postDelayed({
            BarUtils.setStatusBarLightMode(this, false)
        }, 50L)

        // Only in light theme, this asks for dark status bar icons so they stay visible on a light
        // bar.
        if (!Utils.getDarkModeStatus(this))
            WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base is passed on unchanged; otherwise resources resolve in the locale returned
        // by Utils.getLocale.
        val context = newBase?.let {
            MyContextWrapper.wrap(newBase, Utils.getLocale(it))
        }
        super.attachBaseContext(context)
    }

}
