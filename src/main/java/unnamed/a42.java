package unnamed;
/** A JSON array. */
public final class a42 { public final java.util.List a = new java.util.ArrayList(); }
