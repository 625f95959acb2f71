/*
 * Two results a step can report: finished, or needs to run again.
 */
package unnamed;

public enum RetryOutcome {
    COMPLETE,
    RETRY
}
