/*
 * Tracks whether one camera id is available. When that camera becomes available while the
 * session's state is 4 or 5, it calls tryOpenCamera(false); events for other ids are ignored.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraSession camera;
    public final String cameraId;
    /**
     * Starts true, so the camera counts as available until an unavailable event for its id
     * arrives.
     */
    public boolean available = true;
    public CameraAvailabilityCallback(CameraSession camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
    @Override
    public final void onCameraAvailable(String str) {
        if (this.cameraId.equals(str)) {
            this.available = true;
            CameraSession cameraSession = this.camera;
            if (cameraSession.state == 4 || cameraSession.state == 5) {
                cameraSession.tryOpenCamera(false);
            }
        }
    }

    @Override
    public final void onCameraUnavailable(String str) {
        if (this.cameraId.equals(str)) {
            this.available = false;
        }
    }
}
