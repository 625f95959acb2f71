package unnamed;

/** Camera capture events of one capture configuration; each is a no-op unless overridden. */
public abstract class CaptureCallback {
    public void onCaptureCancelled(int captureConfigId) {
    }

    public void onCaptureCompleted(int captureConfigId, CaptureResultData result) {
    }

    public void onCaptureFailed(int captureConfigId, CaptureFailureInfo failure) {
    }

    public void onCaptureStarted(int captureConfigId) {
    }
}
