package dramerex;
/** Failed with a status (c). */
public final class su0 extends unnamed.ge5 {
    public final Status c;
    public su0(int code) { c = new Status(code); }
    public static final class Status { final int code; Status(int code) { this.code = code; } public int v() { return code; } }
}
