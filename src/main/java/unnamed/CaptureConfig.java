package unnamed;
/** A capture config: surfaces, options, template, tag and reprocess result. */
public final class CaptureConfig {
    public static final ConfigOption h = new ConfigOption("camerax.core.captureConfig.rotation", null);
    public static final ConfigOption i = new ConfigOption("camerax.core.captureConfig.jpegQuality", null);
    public final java.util.ArrayList a = new java.util.ArrayList();
    public final CameraOptionsBundle b = new CameraOptionsBundle();
    public int c;
    public Object f;
    public CameraCaptureResult g;
    public android.util.Range e = StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED;
    public int j, k;
    public android.util.Range a() { return e; }
    public int b() { return j; }
    public int c() { return k; }
}
