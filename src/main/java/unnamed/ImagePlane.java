package unnamed;

/** One plane of a camera frame's pixel data (ex1.k()); no caller reads a member of it. */
public interface ImagePlane {}
