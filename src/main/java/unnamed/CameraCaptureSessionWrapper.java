/*
 * Adapts the capture session held in the inherited session field to three capture operations. Each
 * casts that field back to CameraCaptureSession and forwards the request or list, executor and
 * callback unchanged. Each returns the sequence id the framework call yields, and
 * CameraAccessException propagates to the caller.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;

public final class CameraCaptureSessionWrapper extends ConfigHolder2 {
    public CameraCaptureSessionWrapper(CameraCaptureSession cameraCaptureSession, SessionConfig sessionConfig) {
        super(cameraCaptureSession, sessionConfig);
    }

    @Override
    public final int captureBurstRequests2(List list, SessionExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // The cast throws ClassCastException if the inherited field holds anything other than a
        // CameraCaptureSession.
        CameraCaptureSession captureSession = (CameraCaptureSession) session;
        return captureSession.captureBurstRequests(list, executor, captureCallback);
    }

    @Override
    public final int setRepeatingBurstRequests2(List list, SessionExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CameraCaptureSession captureSession = (CameraCaptureSession) session;
        return captureSession.setRepeatingBurstRequests(list, executor, captureCallback);
    }

    @Override
    public final int setSingleRepeatingRequest2(CaptureRequest captureRequest, SessionExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CameraCaptureSession captureSession = (CameraCaptureSession) session;
        return captureSession.setSingleRepeatingRequest(captureRequest, executor, captureCallback);
    }
}
