package unnamed;
/** The frame-rate range (0, 0) that a capture config holds when no frame rate was asked for. */
public final class StreamSpec { public static final android.util.Range FRAME_RATE_RANGE_UNSPECIFIED = new android.util.Range<>(0, 0); }
