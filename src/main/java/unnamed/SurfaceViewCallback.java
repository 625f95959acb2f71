/*
 * Coordinates a SurfaceView's surface with a camera surface request. The request receives the
 * surface only once surfaceSize matches the size surfaceChanged last stored. On destruction, the
 * request is closed or released and kept so surfaceCreated can finish its cleanup. cameraStarted,
 * the two sizes and the pending request form the state shared by the three callbacks and
 * startPreviewIfReady.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Objects;

public final class SurfaceViewCallback implements SurfaceHolder.Callback {

    public FetchResult camera;

    public FetchResult pendingCamera;

    public SurfaceReleaseCallback callback;

    public final SurfaceViewHost view;

    /**
     * True once the surface has been handed to the request; it blocks a second hand-off.
     */
    public boolean cameraStarted;

    /**
     * Set on destruction so that surfaceCreated releases the request left over from the old
     * surface.
     */
    public boolean surfaceDestroyedPending;

    public Size surfaceSize;

    public Size pendingSize;

    public SurfaceViewCallback(SurfaceViewHost surfaceViewHost) {
        this.view = surfaceViewHost;
        this.cameraStarted = false;
        this.surfaceDestroyedPending = false;
    }

    /**
     * Marks the request unused. The release callback runs only if markUnused returns true.
     */
    public final void releaseCamera() {
        if (this.camera != null) {
            Objects.toString(this.camera);
            ChannelFactory.logDebug("SurfaceViewImpl");
            if (this.camera.markUnused()) {
                SurfaceReleaseCallback releaseCallback = this.callback;
                if (releaseCallback != null) {
                    releaseCallback.onReleased();
                }
            }
        }
    }

    public final boolean startPreviewIfReady() {
        SurfaceViewHost surfaceViewImpl = this.view;
        Surface surface = surfaceViewImpl.surfaceView.getHolder().getSurface();
        // Objects.equals treats two null sizes as a match.
        if (this.cameraStarted || this.camera == null || !Objects.equals(this.surfaceSize, this.pendingSize)) {
            return false;
        }
        ChannelFactory.logDebug("SurfaceViewImpl");
        SurfaceReleaseCallback releaseCallback = this.callback;
        FetchResult request = this.camera;
        Objects.requireNonNull(request);
        // The result consumer wraps the callback captured before the hand-off.
        request.provideSurface(surface, ExecutorProvider.getMainExecutor(surfaceViewImpl.surfaceView.getContext()), new SurfaceResultConsumer(1, releaseCallback));
        this.cameraStarted = true;
        surfaceViewImpl.surfaceProvided = true;
        surfaceViewImpl.onSurfaceProvided();
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        ChannelFactory.logDebug("SurfaceViewImpl");
        this.pendingSize = new Size(width, height);
        startPreviewIfReady();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        ChannelFactory.logDebug("SurfaceViewImpl");
        // Releases the request kept from the destroyed surface. Both fields stay set if there was
        // none.
        if (this.surfaceDestroyedPending) {
            FetchResult incompleteImage = this.pendingCamera;
            if (incompleteImage != null) {
                incompleteImage.markUnused();
                incompleteImage.releaseCompleter.set(null);
                this.pendingCamera = null;
                this.surfaceDestroyedPending = false;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        ChannelFactory.logDebug("SurfaceViewImpl");
        // A started request has its deferred surface closed, while one never started is released
        // instead.
        if (this.cameraStarted) {
            if (this.camera != null) {
                Objects.toString(this.camera);
                ChannelFactory.logDebug("SurfaceViewImpl");
                this.camera.deferredSurface.close();
            }
        } else {
            releaseCamera();
        }
        this.surfaceDestroyedPending = true;
        FetchResult request = this.camera;
        if (request != null) {
            this.pendingCamera = request;
        }
        this.cameraStarted = false;
        this.camera = null;
        this.callback = null;
        this.pendingSize = null;
        this.surfaceSize = null;
    }
}
