package unnamed;

/** A capture result's auto-focus state (CameraCaptureResult.f). */
public enum AfState { UNKNOWN }
