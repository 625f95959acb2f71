package unnamed;
public final class w02 { public static final java.nio.charset.Charset a = java.nio.charset.StandardCharsets.UTF_8; }
