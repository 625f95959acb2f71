package unnamed;

import java.util.List;

public interface PerformanceMetrics {
    List getJankEntries();

    Long getMaxTimePerTaskInUiThreadMillis();

    List getSlowTaskEntries();

    Long getTotalTimeInUiThreadMillis();
}
