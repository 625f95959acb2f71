/*
 * Camera manager wrapper whose getConcurrentCameraIds() queries the platform CameraManager held by
 * its superclass and turns CameraAccessException into CameraAccessFailure.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.Set;

public final class WebViewConcurrentCameras extends CameraManagerImpl {
    @Override
    public final Set getConcurrentCameraIds() throws CameraAccessFailure {
        try {
            return ((CameraManager) this.manager).getConcurrentCameraIds();
        } catch (CameraAccessException e) {
            throw new CameraAccessFailure(e);
        }
    }

    /**
     * Passes the context and handler holder straight to CameraManagerImpl, whose manager field the
     * query above uses.
     */
    public WebViewConcurrentCameras(Context context, HandlerHolder handlerHolder) {
        super(context, handlerHolder);
    }
}
