package unnamed;
/** A failed operation. */
public abstract class ge5 {}
