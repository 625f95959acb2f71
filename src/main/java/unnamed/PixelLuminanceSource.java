/*
 * Converts packed ARGB pixels into a grayscale byte array and passes it, with the dimensions, to
 * GrayscaleSource.
 */
package unnamed;

public final class PixelLuminanceSource extends GrayscaleSource {
    public PixelLuminanceSource(final int width, final int height, final int[] pixels) {
        super(toLuminances(width, height, pixels), width, height);
    }

    // Averages each ARGB pixel as (r + 2g + b) / 4
    private static byte[] toLuminances(final int width, final int height, final int[] pixels) {
        // Only the first width * height pixels are read; extra entries are ignored, and a shorter
        // array fails.
        final int size = width * height;
        if (pixels.length >= size) {
            final byte[] luminances = new byte[size];
            for (int i = 0; i < size; i++) {
                final int pixel = pixels[i];
                // pixel >> 7 & 0x1FE yields twice the green value directly, and alpha is dropped.
                // For example, r=128, g=64, b=192 gives (128+128+192)/4 = 112. Results above 127
                // are stored as negative bytes.
                luminances[i] = (byte)(((pixel >> 16 & 0xFF) + (pixel >> 7 & 0x1FE) + (pixel & 0xFF)) / 4);
            }
            return luminances;
        }
        Checks.failArgument("Pixel array length is less than width * height");
        throw null;
    }
}
