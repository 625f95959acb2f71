/*
 * Turns a flat run of floats from an s42 reader into a ColorStops of positions and ARGB colors,
 * and also offers small Android logging and tag helpers. map reads every number, treats leading
 * groups of four as color stops (position, red, green, blue in 0–1) and any remaining pairs as
 * opacity stops (position, opacity), merges both position lists, and computes a color with alpha
 * for each merged position. The logLevel field is shared: map reads it as the color stop count and
 * may overwrite it, while the log methods compare it against fixed thresholds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public final class GradientParser implements ValueMapper2, ResourceIdResolver {
    /**
     * Assigned in getInstance while holding lock; volatile makes the published reference visible
     * to other threads.
     */
    public static volatile GradientParser instance;
    public static final Object lock = new Object();
    // Minimum log level for the logging helpers; also holds the color stop count while parsing
    public int logLevel;

    public GradientParser(int cfgCount) {
        this.logLevel = cfgCount;
    }

    /**
     * Builds the shared instance on the first call with logLevel 3 and returns that same object on
     * every later call.
     */
    public static GradientParser getInstance() {
        GradientParser ins;
        synchronized (lock) {
            if (instance == null) {
                instance = new GradientParser(3);
            }
            ins = instance;
        }
        return ins;
    }

    /**
     * Keeps the first 20 characters of str, or all of it when shorter, so a 25-character tag comes
     * back as 20 characters.
     */
    public static String truncateTag(String str) {
        int len = str.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("");
        if (len >= 20) {
            builder.append(str.substring(0, 20));
        } else {
            builder.append(str);
        }
        return builder.toString();
    }

    @Override
    public int resolveIdentifier(Context context, String name, boolean isDev) {
        return 0;
    }

    /**
     * Returns logLevel as it stands; once map has run, this is the color stop count map used.
     */
    @Override
    public int resolveIdentifierOrZero(Context context, String name) {
        return this.logLevel;
    }

    @Override
    public Object map(s42 reader, float scale) {
        ColorStops stops;
        ArrayList list = new ArrayList();
        // When B() returns 1, d() is called before the values are read and l() after; u() decides
        // when reading stops and each y() result is cast to float.
        boolean wrapped = reader.B() == 1;
        if (wrapped) {
            reader.d();
        }
        while (reader.u()) {
            list.add(Float.valueOf((float) reader.y()));
        }
        // A lone four-value stop at position 1.0 becomes two stops of the same color: [1, r, g, b]
        // turns into [0, r, g, b, 1, r, g, b], and logLevel is forced to 2.
        if (list.size() == 4 && ((Float) list.get(0)).floatValue() == 1.0f) {
            list.set(0, Float.valueOf(0.0f));
            list.add(Float.valueOf(1.0f));
            list.add((Float) list.get(1));
            list.add((Float) list.get(2));
            list.add((Float) list.get(3));
            this.logLevel = 2;
        }
        if (wrapped) {
            reader.l();
        }
        // A logLevel of -1 means the count is derived from the values: 10 values give 2 color
        // stops and leave 2 values for one opacity stop.
        if (this.logLevel == -1) {
            this.logLevel = list.size() / 4;
        }
        int count = this.logLevel;
        float[] fArr = new float[count];
        int[] iArr = new int[count];
        int i = 0;
        int red = 0;
        int green = 0;
        // Walks the first logLevel*4 values; i/4 selects the stop and i%4 the field, and red and
        // green are held until the blue value at i%4 == 3 completes an opaque color. Each channel
        // is value*255 truncated, so 0.5 gives 127.
        while (i < this.logLevel * 4) {
            int idx = i / 4;
            double value = ((Float) list.get(i)).floatValue();
            switch (i % 4) {
                case 1:
                    red = (int) (value * 255.0d);
                    break;
                case 2:
                    green = (int) (value * 255.0d);
                    break;
                case 3:
                    iArr[idx] = Color.argb(255, red, green, (int) (value * 255.0d));
                    break;
                case 0:
                    if (idx <= 0) {
                        fArr[idx] = (float) value;
                        break;
                    } else {
                        // A position not above the stored previous one is replaced by its own
                        // value plus 0.01, so a second stop at 0.5 following 0.5 is stored as
                        // 0.51.
                        float prev = fArr[idx - 1];
                        if (prev >= ((float) value)) {
                            fArr[idx] = ((float) value) + 0.01f;
                        } else {
                            fArr[idx] = (float) value;
                        }
                        break;
                    }
            }
            i++;
        }
        ColorStops stops2 = new ColorStops(fArr, iArr);
        // With no values past the color stops, the color stops are returned as built.
        if (list.size() <= this.logLevel * 4) {
            stops = stops2;
        } else {
            // Leftover values pair up as opacity position then opacity; because logLevel*4 is
            // even, even k holds a position and odd k its opacity, and j advances after each pair.
            int size = (list.size() - (this.logLevel * 4)) / 2;
            float[] fArr2 = new float[size];
            float[] fArr3 = new float[size];
            int j = 0;
            int k = this.logLevel * 4;
            while (k < list.size()) {
                if (k % 2 == 0) {
                    fArr2[j] = ((Float) list.get(k)).floatValue();
                } else {
                    fArr3[j] = ((Float) list.get(k)).floatValue();
                    j++;
                }
                k++;
            }
            float[] positions = stops2.positions;
            // With no color stops the opacity positions are used directly; with no opacity stops
            // the color positions stay as they are.
            if (positions.length == 0) {
                positions = fArr2;
            } else if (size != 0) {
                // Merge color and opacity stop positions in order, counting duplicates
                int length = positions.length + size;
                float[] fArr4 = new float[length];
                int l = 0;
                int m = 0;
                int p = 0;
                // Both inputs are walked in ascending order; an exhausted side yields NaN, and
                // since any comparison with NaN is false, the other side wins. For example, color
                // [0, 0.5, 1] and opacity [0, 1] fill [0, 0.5, 1, NaN, NaN] with p = 2.
                for (int n = 0; n < length; n++) {
                    float f = l < positions.length ? positions[l] : Float.NaN;
                    float f2 = m < size ? fArr2[m] : Float.NaN;
                    if (!Float.isNaN(f2) && !(f < f2)) {
                        if (!Float.isNaN(f) && !(f2 < f)) {
                            fArr4[n] = f;
                            l++;
                            m++;
                            p++;
                        } else {
                            fArr4[n] = f2;
                            m++;
                        }
                    } else {
                        fArr4[n] = f;
                        l++;
                    }
                }
                // Dropping p slots from the end removes the NaN tail left by merged duplicates,
                // giving [0, 0.5, 1] in that example.
                positions = p == 0 ? fArr4 : Arrays.copyOf(fArr4, length - p);
            }
            int[] iArr2 = new int[positions.length];
            for (int o = 0; o < iArr2.length; o++) {
                float f3 = positions[o];
                // Both lookups treat fArr and fArr2 as ascending; a negative result means the
                // position is absent from that array.
                int binarySearch = Arrays.binarySearch(fArr, f3);
                int binarySearch2 = Arrays.binarySearch(fArr2, f3);
                // A color stop position that is absent from the opacity stops, or that matches the
                // first one, keeps its own color and gets an alpha from the opacity stops; every
                // other position goes to the branch that blends colors.
                if (binarySearch >= 0 && binarySearch2 <= 0) {
                    int color = iArr[binarySearch];
                    int argb;
                    interpolateOpacity: {
                        // With fewer than two opacity stops, or a position at or before the first,
                        // the first opacity applies, so an opacity of 0.5 gives alpha 127.
                        if (size >= 2 && !(f3 <= fArr2[0])) {
                            int i2 = 1;
                            while (i2 < size) {
                                float f4 = fArr2[i2];
                                // Stops at the first opacity stop at or after the position, or at
                                // the last one. That stop's opacity is used when the position is
                                // at or past it; otherwise the opacity is interpolated with
                                // fraction (f3 - f5) / (f4 - f5). For example, stops at 0 and 1
                                // with a position of 0.25 give a fraction of 0.25. Because size is
                                // at least 2, the loop always leaves through the break.
                                if (f4 < f3 && i2 != size - 1) {
                                    i2++;
                                    continue;
                                }
                                float alpha;
                                if (f4 <= f3) {
                                    alpha = fArr3[i2];
                                } else {
                                    float f5 = fArr2[i2 - 1];
                                    alpha = MathUtils.lerp(fArr3[i2 - 1], fArr3[i2], (f3 - f5) / (f4 - f5));
                                }
                                argb = Color.argb((int) (alpha * 255.0f), Color.red(color), Color.green(color),
                                        Color.blue(color));
                                break interpolateOpacity;
                            }
                            ThrowHelpers.throwIllegalArgument("Unreachable code.");
                            return null;
                        }
                        argb = Color.argb((int) (fArr3[0] * 255.0f), Color.red(color), Color.green(color),
                                Color.blue(color));
                    }
                    iArr2[o] = argb;
                } else {
                    // An absent position is turned into its insertion point, so the opacity comes
                    // from the next opacity stop; with opacity stops at 0 and 1, position 0.5
                    // gives insertion point 1.
                    if (binarySearch2 < 0) {
                        binarySearch2 = -(binarySearch2 + 1);
                    }
                    float alpha = fArr3[binarySearch2];
                    int argb;
                    interpolateColor: {
                        // With a single color stop, or a position equal to the first color
                        // position, the first color is used as stored and the opacity is not
                        // applied.
                        if (count >= 2 && f3 != fArr[0]) {
                            int i3 = 1;
                            while (i3 < count) {
                                float f5 = fArr[i3];
                                if (f5 < f3 && i3 != count - 1) {
                                    i3++;
                                    continue;
                                }
                                float f4 = fArr[i3 - 1];
                                // Each channel is start + (end - start) * fraction, truncated.
                                // With red (255, 0, 0) at 0 and blue (0, 0, 255) at 1, position
                                // 0.25 gives red 191 and blue 63, with alpha equal to opacity *
                                // 255. Because count is at least 2, the scan always reaches this
                                // break.
                                float fraction = (f3 - f4) / (f5 - f4);
                                int endColor = iArr[i3];
                                int startColor = iArr[i3 - 1];
                                int startRed = Color.red(startColor);
                                int endRed = Color.red(endColor);
                                PointF sharedPoint = MathUtils.sharedPoint;
                                int startGreen = Color.green(startColor);
                                int endGreen = Color.green(endColor);
                                int startBlue = Color.blue(startColor);
                                argb = Color.argb((int) (alpha * 255.0f), (int) ((endRed - startRed) * fraction + startRed),
                                        (int) ((endGreen - startGreen) * fraction + startGreen),
                                        (int) (fraction * (Color.blue(endColor) - startBlue) + startBlue));
                                break interpolateColor;
                            }
                            ThrowHelpers.throwIllegalArgument("Unreachable code.");
                            return null;
                        }
                        argb = iArr[0];
                    }
                    iArr2[o] = argb;
                }
            }
            stops = new ColorStops(positions, iArr2);
        }
        return stops;
    }

    public void logError(String tag, String msg) {
        // Errors print when logLevel is 6 or lower and warnings when it is 5 or lower, so the
        // getInstance level of 3 passes both checks.
        if (this.logLevel <= 6) {
            Log.e(tag, msg);
        }
    }

    public void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        if (this.logLevel <= 6) {
            Log.e(tag, msg, throwable);
        }
    }

    public void logWarning(String tag, String msg) {
        if (this.logLevel <= 5) {
            Log.w(tag, msg);
        }
    }

    /**
     * Leaves logLevel at 0, so map reads no color stops unless the four-value case sets the count
     * to 2.
     */
    public GradientParser() {
    }
}
