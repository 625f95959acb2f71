package unnamed;
/** A shape path. */
public class we2 {}
