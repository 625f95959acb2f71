package unnamed

/** The proxy and direct speeds of one traffic report. */
class TrafficStats(@JvmField val proxy: String?, @JvmField val direct: String?)

/** The service's traffic report (lines "tag<tabs>•  up/s↑  down/s↓", see StatsWriter) read back for the main screen. */
object TrafficText {
    @JvmStatic
    fun parse(text: String): TrafficStats {
        val lines = text.lines().filter { it.contains('•') }.associate { it.substringBefore('\t').substringBefore('•').trim() to it.substringAfter('•').trim() }
        return TrafficStats(lines.entries.firstOrNull { it.key != "direct" }?.value, lines["direct"])
    }

    @JvmStatic
    fun fill(template: String, value: String) = String.format(template, value)
}
