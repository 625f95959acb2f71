package unnamed;
/** A named client feature. */
public final class ClientFeature { public final String a; public ClientFeature(String a) { this.a = a; } }
