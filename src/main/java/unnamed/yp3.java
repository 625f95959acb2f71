package unnamed;
/** Request settings of the ads SDK. */
public final class yp3 {}
