package unnamed;
/** A surface that may be made later. */
public class DeferrableSurface {}
