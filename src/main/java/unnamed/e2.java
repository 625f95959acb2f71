package unnamed;
/** A message. */
public abstract class e2 {}
