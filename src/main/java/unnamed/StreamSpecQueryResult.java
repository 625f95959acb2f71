/*
 * Holds two HashMaps of stream specs and a maximum supported frame rate in final fields. Equals,
 * hashCode and toString are all built from those three values.
 */
package unnamed;

import java.util.HashMap;

public final class StreamSpecQueryResult {
    public final HashMap attachedSurfaceStreamSpecs;
    public final int maxSupportedFrameRate;
    public final HashMap useCaseStreamSpecs;

    /**
     * There is no null check, so both maps must be non-null, because equals and hashCode
     * dereference them.
     */
    public StreamSpecQueryResult(HashMap useCaseStreamSpecs, HashMap attachedSurfaceStreamSpecs, int maxSupportedFrameRate) {
        this.useCaseStreamSpecs = useCaseStreamSpecs;
        this.attachedSurfaceStreamSpecs = attachedSurfaceStreamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSpecQueryResult)) {
            return false;
        }
        StreamSpecQueryResult other = (StreamSpecQueryResult) obj;
        // The maps compare entry by entry through HashMap.equals, so results with equal contents
        // held in different map instances are equal.
        return this.useCaseStreamSpecs.equals(other.useCaseStreamSpecs) && this.attachedSurfaceStreamSpecs.equals(other.attachedSurfaceStreamSpecs) && this.maxSupportedFrameRate == other.maxSupportedFrameRate;
    }

    @Override
    public final int hashCode() {
        // Computes (use*31 + attached)*31 + rate, covering the same three fields equals checks.
        // Integer.hashCode of the rate is the rate itself.
        return Integer.hashCode(this.maxSupportedFrameRate) + ((this.attachedSurfaceStreamSpecs.hashCode() + (this.useCaseStreamSpecs.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SurfaceStreamSpecQueryResult(useCaseStreamSpecs=");
        sb.append(this.useCaseStreamSpecs);
        sb.append(", attachedSurfaceStreamSpecs=");
        sb.append(this.attachedSurfaceStreamSpecs);
        sb.append(", maxSupportedFrameRate=");
        return MathUtils.appendAndClose(sb, this.maxSupportedFrameRate, ')');
    }
}
