/*
 * Decodes barcodes from camera frames. For a frame of format 35, 39 or 40 with three planes, e
 * takes the first plane's luminance, rotates it upright and decodes it with the shared static
 * reader, limited to the configured formats. A decoded result goes to resultListener and then
 * finishListener. A frame that fails with e13 is retried once with inverted brightness. Any other
 * failure is reported to errorListener and starts a one-second back-off, during which incoming
 * frames are closed without being decoded.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeAnalyzer implements tv1 {
    /**
     * Wall-clock time in ms of the last reported error; while backingOff is set, frames arriving
     * within 1000 ms of it are dropped.
     */
    public long lastErrorTime;
    public final int[] formats;
    public final us0 resultListener;
    public final xh3 errorListener;
    public final xh3 finishListener;
    public final AtomicBoolean analyzing;
    /**
     * Volatile so a write on the analysis thread is visible to other threads; set true when a
     * non-e13 failure is reported, and passed to finishListener after a successful decode.
     */
    public volatile boolean backingOff;
    /**
     * One reader is shared by every analyzer instance, and each call reconfigures it with its own
     * formats, so the reader holds the settings of whichever call ran last.
     */
    public static final cw2 reader;

    static {
        reader = new cw2();
    }

    public BarcodeAnalyzer(int[] formats, us0 resultListener, xh3 errorListener, xh3 finishListener) {
        super();
        this.formats = formats;
        this.resultListener = resultListener;
        this.errorListener = errorListener;
        this.finishListener = finishListener;
        this.analyzing = new AtomicBoolean(false);
    }

    @Override
    public final void e(g34 imageFrame) {

        cw2 reader = BarcodeAnalyzer.reader;
        // Frames whose x() is null are skipped before any work is done.
        if (imageFrame.b.x() == null) {
            return;
        }
        // Example: after an error at t=5000 ms, frames arriving up to t=5999 ms are closed and
        // dropped, and from 6000 ms on they are decoded again.
        if (this.backingOff && System.currentTimeMillis() - this.lastErrorTime < 1000L) {
            imageFrame.close();
            return;
        }

        // Marks an analysis in progress; the flag is cleared after the decoding block finishes.
        this.analyzing.set(true);

        // The settings are rebuilt on every frame: utf-8 character set, try-harder, and the list
        // of formats mapped from the integer codes.
        x53 characterSet = new x53(op0.CHARACTER_SET, "utf-8");
        x53 tryHarder = new x53(op0.TRY_HARDER, Boolean.TRUE);
        ArrayList<rs> possibleFormats = new ArrayList<>();
        for (Number number : (Iterable<Number>) (Iterable) cl.V(this.formats)) {
            rs format = ((qs) qs.c.get(number.intValue())).a;
            // Codes whose mapped entry has no format are left out of the list.
            if (format != null) {
                possibleFormats.add(format);
            }
        }

        reader.d(nq2.X(characterSet, tryHarder, new x53(op0.POSSIBLE_FORMATS, possibleFormats)));

        // Only frames of formats 35, 39 or 40 with exactly three planes are decoded; other frames
        // return without calling any listener.
        if ((imageFrame.b.getFormat() == 35 || imageFrame.b.getFormat() == 39 || imageFrame.b.getFormat() == 40)) {
            if (imageFrame.b.k().length == 3) {
                dx1 plane0 = imageFrame.b.k()[0];
                ByteBuffer buffer = plane0.a();

                // Copies the first plane into an array, then rewinds the buffer so its position is
                // back at the start.
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                ((Buffer) buffer).rewind();

                int width = imageFrame.g;
                int height = imageFrame.h;
                int rowStride = plane0.b();
                int pixelStride = plane0.c();
                // Packs the plane into a tight width×height array, skipping row padding and pixel
                // spacing: with rowStride 1280 and pixelStride 1, pixel (row 2, col 5) comes from
                // byte 2565.
                byte[] luminance = new byte[width * height];
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        luminance[(row * width) + col] = bytes[(col * pixelStride) + (row * rowStride)];
                    }
                }
                int frameWidth = imageFrame.g;
                int frameHeight = imageFrame.h;
                // Rotation in degrees from the frame metadata; the rotation branch runs only for
                // non-zero multiples of 90, and pixels are written only for 90, 180 and 270.
                int rotationDegrees = imageFrame.e.d();
                int outputHeight;

                // Rotate the luminance plane so the code is decoded upright.
                if (rotationDegrees != 0 && rotationDegrees % 90 == 0) {
                    byte[] rotated = new byte[width * height];
                    for (int row = 0; row < frameHeight; row++) {
                        for (int col = 0; col < frameWidth; col++) {
                            if (rotationDegrees != 90) {
                                if (rotationDegrees != 180) {
                                    if (rotationDegrees == 270) {
                                        // For 270°, output position (row col, column row) takes
                                        // source pixel (row, frameWidth-1-col).
                                        rotated[(col * frameHeight) + row] = luminance[(row * frameWidth) + frameWidth - col - 1];
                                    }
                                } else {
                                    // For 180°, the image is mirrored on both axes, and width and
                                    // height stay the same.
                                    rotated[((frameHeight - row) - 1) * frameWidth + frameWidth - col - 1] = luminance[(row * frameWidth) + col];
                                }
                            } else {
                                // For 90°, source (row, col) goes to output (col,
                                // frameHeight-1-row); in a 4×2 frame, pixel (0,0) lands at index 1
                                // of the 2-wide output.
                                rotated[(col * frameHeight) + frameHeight - row - 1] = luminance[(row * frameWidth) + col];
                            }
                        }
                    }
                    // For 90 and 270 the dimensions swap: a 640×480 frame becomes 480 wide and 640
                    // high.
                    if (rotationDegrees != 180) {
                        outputHeight = frameWidth;
                        frameWidth = frameHeight;
                        luminance = rotated;
                    } else {
                        luminance = rotated;
                        outputHeight = frameHeight;
                    }
                } else {
                    outputHeight = frameHeight;
                }
                try {
                    Object outcome;
                    try {
                        m93 source = new m93(luminance, frameWidth, outputHeight, frameWidth, outputHeight);
                        ku1 binarizer = new ku1(source);
                        vg3 bitmap = new vg3(binarizer);
                        if (reader.b == null) {
                            reader.d(null);
                        }
                        gr3 result = reader.b(bitmap);
                        this.resultListener.invoke(result);
                        this.finishListener.invoke((Boolean) this.backingOff);
                        imageFrame.close();
                        outcome = kotlin.Unit.INSTANCE;
                    } catch (Throwable exception) {
                        outcome = new er3(exception);
                    }
                    // Takes the throwable out of the captured outcome; null means the first decode
                    // succeeded and the frame has already been closed.
                    Throwable throwable = fr3.a(outcome);
                    if (throwable != null) {
                        // Only an e13 failure gets the inverted retry; any other throwable is
                        // rethrown to the outer handler.
                        if (!(throwable instanceof e13)) {
                            throw throwable;
                        }
                        // Retry with inverted luminance.
                        for (int i = 0; i < luminance.length; i++) {
                            luminance[i] = (byte) ~luminance[i];
                        }
                        m93 source = new m93(luminance, frameWidth, outputHeight, frameWidth, outputHeight);
                        ku1 binarizer = new ku1(source);
                        vg3 bitmap = new vg3(binarizer);
                        if (reader.b == null) {
                            reader.d(null);
                        }
                        gr3 result = reader.b(bitmap);
                        this.resultListener.invoke(result);
                        this.finishListener.invoke((Boolean) this.backingOff);
                        imageFrame.close();
                    }
                } catch (Throwable exception) {
                    // An e13 thrown by the retry is dropped without a report and does not start
                    // the back-off; any other failure does both.
                    if (!(exception instanceof e13)) {
                        this.backingOff = true;
                        this.lastErrorTime = System.currentTimeMillis();
                        this.errorListener.invoke(exception);
                    }
                } finally {
                    // Runs on every path, so the shared reader starts the next frame from a reset
                    // state and the frame is closed even when decoding throws.
                    reader.reset();
                    imageFrame.close();
                }
                this.analyzing.set(false);
            }
        }
    }

}
