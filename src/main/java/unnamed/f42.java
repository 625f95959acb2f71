package unnamed;
/** A JSON primitive: t gives its string or null. */
public final class f42 { public final Object a; public f42(Object a) { this.a = a; } public String t() { return a instanceof String ? (String) a : null; } }
