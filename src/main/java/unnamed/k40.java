package unnamed;
/** A camera capture result: g gives the platform result. */
public interface k40 { Object g(); }
