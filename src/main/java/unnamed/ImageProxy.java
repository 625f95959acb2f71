package unnamed;

import android.media.Image;

/** A camera frame that ForwardingImage wraps: its format, sizes, planes, info and the platform image. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int b();

    Image x();

    ImageInfo o();

    ImagePlane[] k();

    int c();
}
