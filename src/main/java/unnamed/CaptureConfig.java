package unnamed;
/** A capture config: surfaces, options, template, tag and reprocess result. */
public final class CaptureConfig {
    public static final io_2 h = new io_2("camerax.core.captureConfig.rotation", null);
    public static final io_2 i = new io_2("camerax.core.captureConfig.jpegQuality", null);
    public final java.util.ArrayList a = new java.util.ArrayList();
    public final t43 b = new t43();
    public int c;
    public Object f;
    public CameraCaptureResult g;
    public android.util.Range e = lr.h;
    public int j, k;
    public android.util.Range a() { return e; }
    public int b() { return j; }
    public int c() { return k; }
}
