package unnamed;

/** A capture result's auto-white-balance state (CameraCaptureResult.h). */
public enum AwbState { UNKNOWN }
