package unnamed;

/** The result of a completed camera capture. */
public interface CaptureResultData {
}
