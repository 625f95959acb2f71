package unnamed;
/** Camera2 options over a config. */
public final class is3 {
    public final CameraOptionsBundle a;
    public is3(CameraOptionsBundle a) { this.a = a; }
    public static is3 o(CameraOptionsBundle config) { return new is3(config); }
    public ReadableOptions g() { return a; }
}
