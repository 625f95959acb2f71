package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.valrero.proxy.R

/** Writes the traffic rows of the running service into its notification; one monitor session at a time. */
object StatsWriter {
    @JvmField val lock = Any()
    @JvmField @Volatile var sessionKey: Job? = null

    /** Makes [scope] the monitor whose rows are written. */
    @JvmStatic fun reset(scope: CoroutineScope) { sessionKey = scope.coroutineContext[Job] }

    /** One row: tag cut to 6 characters, tab padding, then up and down rates. */
    @JvmStatic
    fun append(sb: StringBuilder, tag: String?, up: Double, down: Double) {
        val t = (tag ?: "no tag").take(6)
        sb.append(t)
        var n = t.length
        while (n <= 6) { sb.append('\t'); n += 2 }
        sb.append("•  ${ToastUtils.formatBytes(up.toLong())}/s↑  ${ToastUtils.formatBytes(down.toLong())}/s↓\n")
    }

    /** Shows [text] in the running service's notification; the icon tells whether proxy or direct traffic leads (under 3000 bytes each: plain). */
    @JvmStatic
    fun flush(proxyBytes: Long, text: String, directBytes: Long) {
        val icon = when {
            proxyBytes < 3000L && directBytes < 3000L -> R.drawable.ic_stat_name
            proxyBytes > directBytes -> R.drawable.ic_stat_proxy
            else -> R.drawable.ic_stat_direct
        }
        VpnManager2.getRunningService()?.let { VpnManager2.startForeground(it, text, icon) }
    }
}
