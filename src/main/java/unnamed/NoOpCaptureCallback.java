package unnamed;

/** A capture callback that ignores every event; CompositeListener leaves it out of its list. */
public final class NoOpCaptureCallback extends CaptureCallback {
}
