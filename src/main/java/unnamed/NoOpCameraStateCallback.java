/*
 * Camera state callback whose open, close, disconnect and error handlers all do nothing.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public final class NoOpCameraStateCallback extends CameraDevice.StateCallback {
  @Override
  public final void onClosed(CameraDevice cameraDevice) {}

  @Override
  public final void onDisconnected(CameraDevice camera) {}

  @Override
  public final void onError(CameraDevice camera, int error) {}

  @Override
  public final void onOpened(CameraDevice camera) {}
}
