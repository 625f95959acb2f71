package unnamed;

/** Why a camera capture failed. */
public abstract class CaptureFailureInfo {
}
