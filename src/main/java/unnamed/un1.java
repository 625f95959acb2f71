package unnamed;
/** An ads request configuration: c is its settings. */
public final class un1 { public Object c; }
