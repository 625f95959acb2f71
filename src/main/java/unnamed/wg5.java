package unnamed;
/** The ads component graph. */
public interface wg5 { Object a = new Object(); }
