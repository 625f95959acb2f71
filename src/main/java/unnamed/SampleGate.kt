/*
 * Decides whether to sample. After a settings refresh, a local enabled flag overrides the
 * repository's flag, which defaults to on, and only an enabled session compares the random draw
 * with the rate.
 */
package unnamed

class SampleGate(
    val flagStore: FlagStore,
    val fallbackStore: FallbackStore,
    val config: SessionSettings,
    val scheduler: Callback,
    val dispatcher: DispatcherContext
) : SampleGateContract {

    override suspend fun shouldSample(): Boolean {
        config.refreshSettings()
        val local = config.getLocalSettings().isEnabled()
        val enabled = if (local != null) {
            local
        } else {
            config.getSettingsRepository().getSamplingEnabled() ?: true
        }
        if (!enabled) {
            return false
        }
        val rate = config.getSamplingRate()
        return sampleRate <= rate
    }

    companion object {
        val initialValue: Int = 0
        /**
         * This value is drawn once per process, so every call compares the same value; a draw of
         * 0.3 passes a rate of 0.5.
         */
        val sampleRate: Double = Math.random()
    }
}
