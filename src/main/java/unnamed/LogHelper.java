/*
 * Fixes a LogSink's level, enabled and verbose arguments once, so callers pass only a message and
 * up to three values; every method ends in one LogSink.log call with unused value slots set to
 * null.
 */
package unnamed;

public final class LogHelper {
    public final boolean enabled;
    public final int level;
    public final LogSink logger;
    public final boolean verbose;

    public LogHelper(LogSink logSink, int i, boolean z, boolean z2) {
        this.logger = logSink;
        this.level = i;
        this.enabled = z;
        this.verbose = z2;
    }

    /**
     * Argument order differs from logThreeValues: the two values come first and the message last.
     */
    public final void logTwoValues(Object obj, Object obj2, String str) {
        boolean z = this.verbose;
        this.logger.log(this.level, this.enabled, z, str, obj, obj2, null);
    }

    public final void logValue(Object obj, String str) {
        this.logger.log(this.level, this.enabled, this.verbose, str, obj, null, null);
    }

    public final void logMessage(String str) {
        this.logger.log(this.level, this.enabled, this.verbose, str, null, null, null);
    }

    public final void logThreeValues(String str, Object obj, Object obj2, Object obj3) {
        boolean z = this.enabled;
        boolean z2 = this.verbose;
        this.logger.log(this.level, z, z2, str, obj, obj2, obj3);
    }
}
