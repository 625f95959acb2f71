/*
 * Turns a use case's option set and its surface size into a session builder. Defaults come from
 * the use case's default SessionSettings, then explicit options override or extend them. Callbacks
 * go into de-duplicated lists. Capture options accumulate in stateMonitor. addSurface and
 * addCaptureOption extend the builder, and build() snapshots it into an immutable-by-copy
 * SessionSettings.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.PreviewPixelHDRnetQuirk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class Camera2ConfigBuilder extends CameraSessionState {

    /**
     * Returns null when the config has no session unpacker. The failure is reported through
     * ProtoLog with the target name, falling back to the config's string form.
     */
    public static Camera2ConfigBuilder createFromConfig(UseCaseOptions config, Size size) {
        if (config.retrieveOption(UseCaseOptions.OPTION_SESSION_UNPACKER, null) == null) {
            String configStr = config.toString();
            ProtoLog.failWithPrefix((String) config.retrieveOption(TargetOptions.OPTION_TARGET_NAME, configStr), "Implementation is missing option unpacker for ");
            return null;
        }
        
        Camera2ConfigBuilder builder = new Camera2ConfigBuilder();
        SessionSettings baseConfig = (SessionSettings) config.retrieveOption(UseCaseOptions.OPTION_DEFAULT_SESSION_CONFIG, null);
        // The template from the default session config is used as the fallback when the config
        // sets no template type.
        int tag = baseConfig != null ? baseConfig.repeatingCaptureConfig.templateType : SessionSettings.createDefault().repeatingCaptureConfig.templateType;
        
        if (baseConfig != null) {
            // Copy device state callbacks
            for (CameraDevice.StateCallback cb : (List<CameraDevice.StateCallback>) baseConfig.deviceStateCallbacks) {
                if (!builder.captureRequests.contains(cb)) {
                    builder.captureRequests.add(cb);
                }
            }
            
            // Copy session state callbacks
            for (CameraCaptureSession.StateCallback cb : (List<CameraCaptureSession.StateCallback>) baseConfig.sessionStateCallbacks) {
                if (!builder.deferredSurfaces.contains(cb)) {
                    builder.deferredSurfaces.add(cb);
                }
            }
            
            // Copy repeating capture callbacks
            builder.stateMonitor.addCameraCallbacks(baseConfig.repeatingCaptureConfig.captureCallbacks);
        }
        
        ListenerHolder listener = builder.stateMonitor;
        DispatcherHolder value = baseConfig != null ? baseConfig.repeatingCaptureConfig.implementationOptions : DispatcherHolder.EMPTY;
        // Implementation options start as a mutable copy, so the non-zero stream and session modes
        // inserted below don't alter the base config's options.
        listener.implementationOptions = MutableOptions.copyOf(value);
        
        if (config instanceof PreviewOptions) {
            Rational targetResolution = AspectRatioDefaults.DEFAULT_RATIO;
            // The tone-map option is added only for previews on devices with this quirk, and only
            // when the size's ratio differs from the default ratio; Rational compares reduced
            // values, so 4000x3000 equals 4/3.
            if (DeviceQuirks.quirks.get(PreviewPixelHDRnetQuirk.class) != null) {
                Rational resolution = AspectRatioDefaults.DEFAULT_RATIO;
                int width = size.getWidth();
                int height = size.getHeight();
                if (!resolution.equals(new Rational(width, height))) {
                    MutableOptions controlParams = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.TONEMAP_MODE;
                    int value2 = 2; // HIGH_QUALITY
                    controlParams.insertOption(CameraOptions.createCaptureRequestOption(key), Integer.valueOf(value2));
                    DispatcherHolder controlParams2 = DispatcherHolder.from(controlParams);
                    CameraOptions option = new CameraOptions(13, controlParams2);
                    builder.stateMonitor.addOptions(option);
                }
            }
        }
        
        // Template type, falling back to the default session's one
        Integer stabilization = (Integer) config.retrieveOption(CameraOptions.OPTION_TEMPLATE_TYPE, tag);
        builder.stateMonitor.templateType = stabilization;
        
        // Device state callback
        CameraDevice.StateCallback deviceCallback = (CameraDevice.StateCallback) config.retrieveOption(CameraOptions.OPTION_DEVICE_STATE_CALLBACK, new NoOpDeviceCallback());
        if (!builder.captureRequests.contains(deviceCallback)) {
            builder.captureRequests.add(deviceCallback);
        }
        
        // Session state callback
        CameraCaptureSession.StateCallback sessionCallback = (CameraCaptureSession.StateCallback) config.retrieveOption(CameraOptions.OPTION_SESSION_STATE_CALLBACK, new NoOpSessionCallback());
        if (!builder.deferredSurfaces.contains(sessionCallback)) {
            builder.deferredSurfaces.add(sessionCallback);
        }
        
        // Set capture callback
        CameraCaptureSession.CaptureCallback captureCallback = (CameraCaptureSession.CaptureCallback) config.retrieveOption(CameraOptions.OPTION_CAPTURE_CALLBACK, new NoOpCaptureCallback());
        // The capture callback is wrapped before it is registered, and the same wrapper goes to
        // both stateMonitor and the callbacks list.
        CameraDeviceListenerWrapper wrapper = new CameraDeviceListenerWrapper(captureCallback);
        builder.stateMonitor.addCameraCallback(wrapper);
        if (!builder.callbacks.contains(wrapper)) {
            builder.callbacks.add(wrapper);
        }
        
        // Non-zero modes are copied into the implementation options
        Integer streamMode = (Integer) config.retrieveOption(UseCaseOptions.OPTION_STREAM_MODE, 0);
        if (streamMode != 0) {
            ((MutableOptions) builder.stateMonitor.implementationOptions).insertOption(UseCaseOptions.OPTION_STREAM_MODE, streamMode);
        }
        
        int sessionMode = config.getSessionMode();
        if (sessionMode != 0) {
            ((MutableOptions) builder.stateMonitor.implementationOptions).insertOption(UseCaseOptions.OPTION_SESSION_MODE, Integer.valueOf(sessionMode));
        }
        
        MutableOptions physicalOptions = MutableOptions.create();
        // The camera id is inserted even when absent (null), and the session timeout defaults to
        // -1 when unset.
        String cameraId = (String) config.retrieveOption(CameraOptions.OPTION_CAMERA_ID, null);
        physicalOptions.insertOption(CameraOptions.OPTION_CAMERA_ID, cameraId);
        long skipHdrCheck = (Long) config.retrieveOption(CameraOptions.OPTION_SESSION_TIMEOUT, -1L);
        physicalOptions.insertOption(CameraOptions.OPTION_SESSION_TIMEOUT, skipHdrCheck);
        builder.stateMonitor.addOptions(physicalOptions);
        
        // Options derived from Callback.from(config) are added last, after the physical-camera
        // options.
        AutoSizeListener frame = Callback.from(config).browserToServerFrame();
        builder.stateMonitor.addOptions(frame);
        
        return builder;
    }

    public final void addCaptureOption(OptionsConfig option) {
        this.stateMonitor.addOptions(option);
    }

    /**
     * A null dynamic range is passed to ErrorHelpers.nullError and the surface is not added.
     * Otherwise the output config gets the range and group id and joins surfaces. The raw surface
     * also joins stateMonitor's HashSet, which ignores a duplicate.
     */
    public final void addSurface(ServiceGraph jVar, DynamicRangeSpec ty0Var, int i) {
        OutputConfigBuilder j2 = OutputConfig.builder(jVar);
        if (ty0Var == null) {
            ErrorHelpers.nullError("Null dynamicRange");
        } else {
            j2.dynamicRange = ty0Var;
            j2.surfaceGroupId = i;
            OutputConfig er1 = j2.build();
            this.surfaces.add(er1);
            ((HashSet) this.stateMonitor.surfaces).add(jVar);
        }
    }

    /**
     * Each list is copied into a new ArrayList, so later changes to this builder don't reach the
     * returned settings.
     */
    public final SessionSettings build() {
        return new SessionSettings(
            new ArrayList<>(this.surfaces),
            new ArrayList<>(this.captureRequests),
            new ArrayList<>(this.deferredSurfaces),
            new ArrayList<>(this.callbacks),
            this.stateMonitor.build(),
            this.sessionConfig,
            this.inputConfig,
            this.state,
            this.sessionExtras
        );
    }
}
