/*
 * Implements PerformanceMetrics with no data: every getter, for jank entries, slow tasks and
 * UI-thread timings, returns null rather than an empty list or zero.
 */
package unnamed;

import java.util.List;

public final class EmptyPerformanceMetrics implements PerformanceMetrics {
    @Override
    public final List getJankEntries() {
        return null;
    }

    @Override
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public final List getSlowTaskEntries() {
        return null;
    }

    @Override
    public final Long getTotalTimeInUiThreadMillis() {
        return null;
    }
}
