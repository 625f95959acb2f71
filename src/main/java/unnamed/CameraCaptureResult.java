package unnamed;
/** A camera capture result: tag bundle (a), flash state (b), timestamp (c), AE/AF/AWB states (d/f/h); g gives the platform result. */
public interface CameraCaptureResult { TagBundle a(); int b(); long c(); AeState d(); AfState f(); AwbState h(); default Object g() { return null; } }
