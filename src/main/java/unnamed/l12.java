package unnamed;
/** Thrown when bytes are not valid UTF-8. */
public class l12 extends Exception { public l12(String message) { super(message); } }
