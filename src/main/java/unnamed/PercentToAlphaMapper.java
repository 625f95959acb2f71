/*
 * Wraps a Lottie value callback and multiplies its float output by 2.55, which maps a 0–100
 * percentage onto the 0–255 alpha range.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public final class PercentToAlphaMapper extends LottieValueCallback {
    public final LottieValueCallback source;

    public PercentToAlphaMapper(LottieValueCallback configHolder2) {
        super();
        this.source = configHolder2;
    }

    @Override
    public final Object getValue(LottieFrameInfo valueState) {
        Float percentValue = (Float) this.source.getValue(valueState);
        // A null from the wrapped callback is passed on as null.
        if (percentValue == null) {
            return null;
        }
        // For example, 50 gives 127.5 and 100 gives 255.
        return Float.valueOf(percentValue.floatValue() * 2.55f);
    }
}
