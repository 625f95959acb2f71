package dramerex;
/** The companion object of unnamed.Constants (its defaultValue); it has no members. */
public final class br0 { public static final br0 a = new br0(); }
