/*
 * Home-screen switch: shows whether the VPN runs (widget.state messages 11/31 on, 12/32/41 off)
 * and toggles the selected server on tap; where it cannot start (no stored config or no VPN
 * permission yet) a tap opens the app.
 */
package com.belvetec.ang.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.valrero.proxy.R
import unnamed.VpnManager2

class WidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        update(context, appWidgetManager, appWidgetIds, VpnManager2.isRunning())
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_CLICK -> toggle(context)
            "com.valrero.proxy.action.widget.state" -> {
                val enabled = when (intent.getIntExtra("key", 0)) {
                    11, 31 -> true
                    12, 32, 41 -> false
                    else -> return
                }
                val manager = AppWidgetManager.getInstance(context)
                update(context, manager, manager.getAppWidgetIds(ComponentName(context, WidgetProvider::class.java)), enabled)
            }
        }
    }

    private fun toggle(context: Context) {
        if (VpnManager2.isRunning()) {
            VpnManager2.stopVpn(context)
            return
        }
        if (!VpnManager2.startSelected(context)) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }

    private fun update(context: Context, manager: AppWidgetManager, ids: IntArray, enabled: Boolean) {
        updateCount++
        val views = buildViews(context, enabled)
        for (id in ids) manager.updateAppWidget(id, views)
    }

    companion object {
        const val ACTION_CLICK = "com.valrero.proxy.action.widget.click"
        @JvmField var updateCount = 0

        @JvmStatic
        fun buildViews(context: Context, enabled: Boolean): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_switch)
            val click = Intent(context, WidgetProvider::class.java).setAction(ACTION_CLICK)
            views.setOnClickPendingIntent(
                R.id.layout_switch,
                PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            views.setImageViewResource(R.id.image_switch, if (enabled) R.drawable.ic_stat_name else R.drawable.ic_service_idle)
            return views
        }
    }
}
