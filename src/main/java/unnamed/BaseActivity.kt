/*
 * Common base for the app's activities. It gives each activity a main-thread coroutine scope, sets
 * the status bar icon style and makes the toolbar home button act as back. (The locale wrap of the
 * base context is done by ThemedActivity in this version.)
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.BarUtils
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
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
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

}
