package unnamed;
/** The ads component graph. */
public interface AdsComponent { Object a = new Object(); }
