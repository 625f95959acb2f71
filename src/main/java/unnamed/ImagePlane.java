package unnamed;

/** One plane of a camera frame's pixel data (ImageProxy.k()); no caller reads a member of it. */
public interface ImagePlane {}
