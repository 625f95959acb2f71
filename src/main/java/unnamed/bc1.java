package unnamed;
/** A named client feature. */
public final class bc1 { public final String a; public bc1(String a) { this.a = a; } }
