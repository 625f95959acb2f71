package unnamed;

/** A capture result's auto-exposure state (CameraCaptureResult.d). */
public enum AeState { UNKNOWN }
