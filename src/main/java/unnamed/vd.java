package unnamed;
/** Told when the ads SDK finished starting. */
public interface vd {}
