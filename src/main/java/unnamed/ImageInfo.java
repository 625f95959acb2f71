package unnamed;

/** The metadata of a camera frame (ImageProxy.o()); no caller reads a member of it. */
public interface ImageInfo {}
