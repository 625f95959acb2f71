package unnamed;
/** A JSON object. */
public final class l42 { public final java.util.Map<String, Object> a = new java.util.LinkedHashMap<>(); }
