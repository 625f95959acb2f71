/*
 * Image wrapper holding three BufferPlane planes over three ByteBuffers, with width and height
 * fixed at construction; other properties come from the wrapped SourceImage through
 * ForwardingImage.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class YuvImage extends ForwardingImage {
    public final ImagePlane[] planes;
    public final int width;
    public final int height;

    public YuvImage(SourceImage imageProperties, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int width, int height) {
        super(imageProperties);
        this.planes = new ImagePlane[]{new BufferPlane(width, byteBuffer), new BufferPlane(byteBuffer2, width), new BufferPlane(byteBuffer3, width)};
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final ImagePlane[] getPlanes() {
        // Returns the stored array itself, so a change made by one caller is seen by all callers.
        return this.planes;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
