/*
 * Retry policy for an initialize task that takes its timing from a TimeoutRetryPolicy. Mode 1
 * holds a timeout policy directly. Mode 0 holds a mode-1 policy and reaches the timeout policy one
 * level down. When that timeout policy refuses a retry, mode 0 can still end the task successfully
 * if the last error reports cameras already available.
 */
package unnamed;

public final class InitRetryPolicy implements RetryPolicy {
    public final int mode;
    public final RetryPolicy delegate;

    public InitRetryPolicy(int retryMode, long timeoutMillis) {
        mode = retryMode;
        // Any mode other than 1 nests a new mode-1 policy with the same timeout, so the recursion
        // stops after one level.
        switch (retryMode) {
            case 1:
                TimeoutRetryPolicy timeoutPolicy = new TimeoutRetryPolicy(timeoutMillis, new DelayPolicy(timeoutMillis));
                delegate = timeoutPolicy;
                break;
            default:
                delegate = new InitRetryPolicy(1, timeoutMillis);
                break;
        }
    }

    @Override
    public final long getRetryDelay() {
        switch (mode) {
            case 0:
                return ((TimeoutRetryPolicy) ((InitRetryPolicy) delegate).delegate).timeoutMillis;
            default:
                return ((TimeoutRetryPolicy) delegate).timeoutMillis;
        }
    }

    @Override
    public final RetryDecision evaluate(RetryInfo currentRetryInfo) {
        switch (mode) {
            case 0:
                TimeoutRetryPolicy timeoutPolicy = (TimeoutRetryPolicy) ((InitRetryPolicy) delegate).delegate;
                // A retry allowed by the timeout policy wins outright; the camera-count check only
                // runs once it refuses.
                if (timeoutPolicy.evaluate(currentRetryInfo).retry) {
                    return RetryDecision.RETRY;
                }
                Throwable lastError = (Throwable) currentRetryInfo.error;
                if (lastError instanceof CameraCountException) {
                    Logger.warn("CameraX", "The device might underreport the "
                            + "amount of the cameras. Finish the initialize task "
                            + "since we are already reaching the maximum number of "
                            + "retries.");
                    CameraCountException cameraDeviceError = (CameraCountException) lastError;
                    // If some cameras are already available, finish without retrying.
                    if (cameraDeviceError.availableCameraCount > 0) {
                        return RetryDecision.COMPLETE_WITHOUT_FAILURE;
                    }
                }

                // Reached for a camera count of zero or less, and for any error that is not a
                // CameraCountException: the task fails without retrying.
                return RetryDecision.NOT_RETRY;
            default:
                return ((TimeoutRetryPolicy) delegate).evaluate(currentRetryInfo);
        }
    }
}
