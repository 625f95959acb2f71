package unnamed;

import com.google.zxing.LuminanceSource;

/** A luminance source over a plain width * height array of grey values. */
public class GrayscaleSource extends LuminanceSource {
    public final byte[] luminances;

    public GrayscaleSource(byte[] luminances, int width, int height) {
        super(width, height);
        this.luminances = luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
