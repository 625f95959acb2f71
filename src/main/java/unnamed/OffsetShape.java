/*
 * RectMeasurer that adds a fixed offset to another measurer's result and clamps the sum at zero.
 * Nested offsets collapse at construction, so the stored shape is never itself an OffsetShape.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements RectMeasurer {
    public final float offset;
    public final RectMeasurer shape;

    public OffsetShape(float offset, RectMeasurer shape) {
        // Flatten nested offsets into a single one
        while (shape instanceof OffsetShape) {
            OffsetShape inner = (OffsetShape) shape;
            shape = inner.shape;
            // Example: OffsetShape(2, OffsetShape(3, s)) stores s with offset 5.
            offset += inner.offset;
        }
        this.shape = shape;
        this.offset = offset;
    }

    @Override
    public final float measure(RectF rectF) {
        // A negative sum clamps to 0; for example, a measure of 4 with offset -6 gives 0.
        return Math.max(0.0f, this.shape.measure(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetShape)) {
            return false;
        }
        OffsetShape offsetShape = (OffsetShape) obj;
        if (!this.shape.equals(offsetShape.shape) || this.offset != offsetShape.offset) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.shape, Float.valueOf(this.offset)});
    }
}
