package unnamed;
/** A feature-set holder keyed by an id. */
public final class dc5 { public final int a; public dc5(int a) { this.a = a; } }
