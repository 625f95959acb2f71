/*
 * Tracks a camera mode and a level count as observable values for a camera host. The constructor
 * probes support once and seeds the count from the camera's default level when both checks pass.
 * It registers a capture listener on the owner only after every field is set.
 */
package unnamed;

public final class ModeController {

    public final CameraHost owner;

    public final CameraStateObserver observer;

    public final int initialCount;

    public final boolean enabled;

    public ResultCompleter stateListener;

    public boolean active;

    public boolean started;

    public final LiveValue modeLiveData;

    public final LiveValue countLiveData;

    public ModeController(final CameraHost owner, final CameraCharacteristicsProvider cameraControl, final CameraStateObserver observer) {
        this.owner = owner;
        this.observer = observer;
        final boolean supported = FeatureChecks.isSupported(new CharacteristicQuery(cameraControl, 1));
        this.enabled = supported;
        final boolean levelSupported = cameraControl.isLevelSupported();
        // Falls back to 0 when either check fails, so an unsupported camera exposes a count of 0.
        this.initialCount = (supported && levelSupported) ? cameraControl.getDefaultLevel() : 0;
        this.modeLiveData = new LiveValue(0);
        this.countLiveData = new LiveValue(this.initialCount);
        owner.addListener(new ModeCaptureListener(this));
    }

    public final void setMode(final int n) {
        // Only 1 is kept; any other n, such as 2 or -1, is stored as 0.
        final Integer value = (n == 1) ? 1 : 0;
        // Off the main thread the value is posted rather than set directly.
        if (ThreadChecks.isMainThread()) {
            this.modeLiveData.setValue(value);
        } else {
            this.modeLiveData.postValue(value);
        }
    }
}
