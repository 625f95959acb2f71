package unnamed

enum class Trigger { VPN_VALIDATED }

/** Whether a trigger prepares and shows the full-screen prompt (an ad): only for users without membership. */
object TriggerPolicy {
    class Decision(@JvmField val prepare: Boolean, @JvmField val showNow: Boolean)

    fun evaluate(trigger: Trigger): Decision = (!ConnectivityUtils.isEntitled()).let { Decision(it, it) }
}
