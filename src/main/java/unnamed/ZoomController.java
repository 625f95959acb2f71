/*
 * Builds a zoom implementation from camera characteristics, seeds a zoom state spanning its
 * minimum to maximum ratio at ratio 1.0, and publishes that state through ZoomStateData. The
 * constructor registers a ZoomCallback on the camera control only after every field is assigned,
 * and postZoomState later delivers new states from any thread.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.util.Range;

import androidx.annotation.NonNull;

/**
 * Zoom controller for a camera.
 *
 * <p>Keeps an internal copy of the zoom state and publishes it through {@link ZoomStateData}.
 */
public final class ZoomController {
    @NonNull
    public final ZoomStateData mZoomStateLiveData;
    public boolean mEnabled = false;
    public final CameraControl mCameraControl;
    public final CameraInfo mCameraInfo;
    public final ZoomImpl mZoomImpl;
    public final ZoomState mCameraZoomRatio;

    public ZoomController(CameraControl cameraControl, CameraCharacteristicsProvider characteristics, CameraInfo cameraInfo) {
        final ZoomCallback zoomCallback = new ZoomCallback(this);
        this.mCameraControl = cameraControl;
        this.mCameraInfo = cameraInfo;
        // Must come before the zoom state, whose range is read from this implementation.
        mZoomImpl = createZoomImpl(characteristics);

        mCameraZoomRatio = new ZoomState(mZoomImpl.getMinZoomRatio(), mZoomImpl.getMaxZoomRatio());
        mCameraZoomRatio.setZoomRatio(1.0f);
        mZoomStateLiveData = new ZoomStateData(StateFactory.create(mCameraZoomRatio));

        cameraControl.addListener(zoomCallback);
    }

    @NonNull
    public static ZoomImpl createZoomImpl(@NonNull CameraCharacteristicsProvider characteristics) {
        // On API 30 and above a present zoom ratio range selects ZoomImplApi30; a null range, an
        // AssertionError while reading it, or an older API level falls back to LoadArgs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Range<Float> range;
            try {
                range = characteristics.get(Preconditions.zoomRatioRangeKey());
            } catch (AssertionError e) {
                Logger.log("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
                range = null;
            }
            if (range != null) {
                return new ZoomImplApi30(characteristics);
            }
        }
        return new LoadArgs(characteristics);
    }

    public final void postZoomState(@NonNull StateFactory zoomState) {
        // setValue applies immediately on the main thread; postValue hands the value to the main
        // thread from any other.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mZoomStateLiveData.setValue(zoomState);
        } else {
            mZoomStateLiveData.postValue(zoomState);
        }
    }
}
