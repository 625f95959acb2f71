/*
 * Records a tag and the elapsed-realtime start time; the host's clock must not be null.
 */
package unnamed;

import android.os.SystemClock;

public final class StartTimestamp {
    public final String tag;
    public final long startTime;

    public StartTimestamp(TimerHost timerHost, String tag) {
        this.tag = tag;
        timerHost.clock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
