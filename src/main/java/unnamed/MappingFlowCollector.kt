/*
 * Sits between a flow and a downstream collector and filters, maps or unwraps each value by mode
 * before forwarding it; the ThemeSettings constructor always selects mode 2.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class MappingFlowCollector : FlowCollector<Any?> {

    private val collector: FlowCollector<Any?>
    private val mode: Int

    public constructor(collector: FlowCollector<Any?>, settings: ThemeSettings) {
        this.mode = 2
        this.collector = collector
    }

    public constructor(collector: FlowCollector<Any?>, mode: Int) {
        this.mode = mode
        this.collector = collector
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                if (value is MatchedEvent) {
                    collector.emit(value)
                }
            }
            1 -> {
                if (value != null) {
                    collector.emit(value)
                }
            }
            2 -> {
                // The theme key is read as a non-null String, so a missing value fails the cast.
                val result = Theme((value as ContainsPlaceholder).get(PreferenceKeys.theme) as String)
                collector.emit(result)
            }
            else -> {
                val current = value as sb4
                when (current) {
                    is ak3 -> throw current.a
                    is ce1 -> throw current.a
                }

                when (current) {
                    is qo0 -> collector.emit(current.a)
                    is ft4 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
