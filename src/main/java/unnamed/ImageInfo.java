package unnamed;

/** The metadata of a camera frame (ex1.o()); no caller reads a member of it. */
public interface ImageInfo {}
