/*
 * Wraps a camera2 capture callback in a CameraCaptureCallbackBase subtype and keeps it in a final
 * field.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackWrapper extends CameraCaptureCallbackBase {

    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureCallback == null) {
            ProtoLog.reportNull("captureCallback is null");
            // The null is reported first, then construction aborts with a NullPointerException.
            throw null;
        }
        this.captureCallback = captureCallback;
    }

}
