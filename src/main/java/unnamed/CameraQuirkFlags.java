/*
 * Holds one boolean saying whether a camera device quirk applies, fixed at construction from the
 * device quirk lists or passed in, plus the quirk type that chose it. Every check method returns
 * that flag, and the two request scanners return false at once when it is false. withFlashOff is a
 * static helper that builds capture settings with the flash forced off.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Flag telling whether a camera quirk applies; the quirk is chosen by the constructor.
 */
public final class CameraQuirkFlags implements QuirkCheck, RequestQuirkCheck {

    /**
     * Public and non-final, so it can be reassigned after construction; each check reads its
     * current value.
     */
    public boolean enabled;

    public final int quirkType;

    public CameraQuirkFlags(int quirkType) {
        this.quirkType = quirkType;
        // Type 5 reads the core quirk list, type 6 and any unlisted type read the camera device
        // list, and type 7 leaves the flag false.
        switch (quirkType) {
            case 5:
                enabled = CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk.class) != null;
                return;
            case 6:
                enabled = CameraDeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            case 7:
                return;
            default:
                enabled = (StillCaptureFlashStopRepeatingQuirk) CameraDeviceQuirks.quirks
                        .get(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
        }
    }

    /**
     * True only when the quirk applies, an external flash is reported, and at least one request
     * uses AE mode 2 or 3 (ON_AUTO_FLASH or ON_ALWAYS_FLASH).
     */
    public final boolean hasAutoFlashRequest(ArrayList captures, boolean hasExternalFlash) {
        if (!enabled) return false;
        if (!hasExternalFlash) return false;
        Iterator iterator = captures.iterator();
        while (iterator.hasNext()) {
            CaptureRequest captureRequest = (CaptureRequest) iterator.next();
            Integer num = (Integer) captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
            // A request with no AE mode throws NullPointerException here instead of being skipped.
            num.getClass();
            int intValue = num.intValue();
            if (intValue != 2 && intValue != 3) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies template, surfaces and options into a new builder, then adds FLASH_MODE 0
     * (FLASH_MODE_OFF) as one more option set.
     */
    public static final CaptureSettings withFlashOff(CaptureSettings settings) {
        CaptureSettingsBuilder builder = new CaptureSettingsBuilder();
        builder.template = settings.template;
        for (Iterator iterator = Collections.unmodifiableList(settings.surfaces).iterator(); iterator.hasNext();) {
            SurfaceHandle surface = (SurfaceHandle) iterator.next();
            ((HashSet) builder.surfaces).add(surface);
        }
        builder.addOptions(settings.options);
        MutableOptions options = MutableOptions.create();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer flashOff = 0;
        options.insert(CameraOptions.optionFor(key), flashOff);
        builder.addOptions(new CameraOptions(13, ImmutableOptions.from(options)));
        return builder.build();
    }

    @Override
    public final boolean isEnabled() {
        switch (quirkType) {
            case 1:
                return enabled;
            default:
                return enabled;
        }
    }

    @Override
    public final boolean isEnabledForCapture(CaptureSpec captureSpec) {
        return enabled;
    }

    @Override
    public final boolean isEnabledForSession(SessionSpec sessionSpec) {
        return enabled;
    }

    /**
     * True when the quirk applies, this is the last capture, and some request has FLASH_MODE 2
     * (FLASH_MODE_TORCH); requests with no flash mode are skipped.
     */
    public final boolean hasFlashTorchRequest(ArrayList requests, boolean isLastCapture) {
        if (!enabled) return false;
        if (!isLastCapture) return false;
        Iterator it = requests.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
            if (num != null) {
                if (num.intValue() == 2) return true;
            }
        }
        return false;
    }

    /**
     * Type 0, with the flag supplied by the caller.
     */
    public CameraQuirkFlags(boolean enabled, DeviceQuirks quirks) {
        this.quirkType = 0;
        this.enabled = enabled;
    }

    /**
     * Type 3, enabled when the given set contains Preview3AThreadCrashQuirk.
     */
    public CameraQuirkFlags(QuirkSet quirks) {
        this.quirkType = 3;
        this.enabled = quirks.contains(Preview3AThreadCrashQuirk.class);
    }

    /**
     * Sets both values directly, without the quirk-list lookups of the int constructor.
     */
    public CameraQuirkFlags(int quirkType, boolean enabled) {
        this.quirkType = quirkType;
        this.enabled = enabled;
    }

}
