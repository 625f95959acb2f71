/*
 * An immutable pair of a maximum supported frame rate and a map of stream specs, with value
 * equality over both fields.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult2 {
    public final int maxSupportedFrameRate;
    public final Map streamSpecs;

    public StreamSpecQueryResult2(int maxSupportedFrameRate, Map streamSpecs) {
        this.streamSpecs = streamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSpecQueryResult2)) {
            return false;
        }
        StreamSpecQueryResult2 other = (StreamSpecQueryResult2) obj;
        return CheckUtils.equal(this.streamSpecs, other.streamSpecs) && this.maxSupportedFrameRate == other.maxSupportedFrameRate;
    }

    public final int hashCode() {
        // Needs a non-null map, or it throws NullPointerException. Example: rate 30 and a map hash
        // of 2 give 30 + 62 = 92.
        return Integer.hashCode(this.maxSupportedFrameRate) + (this.streamSpecs.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StreamSpecQueryResult(streamSpecs=");
        sb.append(this.streamSpecs);
        sb.append(", maxSupportedFrameRate=");
        // The rate and ')' are passed to FormatUtils.appendIntClose to finish the text.
        return FormatUtils.appendIntClose(sb, this.maxSupportedFrameRate, ')');
    }
}
