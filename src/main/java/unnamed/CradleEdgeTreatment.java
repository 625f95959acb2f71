/*
 * Builds the edge path for a shape edge with a cradle cut around a circle of diameter fabDiameter,
 * centred at center plus horizontalOffset. getEdgePath draws a plain straight line when the
 * diameter is zero or the vertical offset lifts the cradle clear of the edge. Otherwise it draws a
 * left shoulder arc, then the cradle, then a mirrored right shoulder arc. The cradle is either one
 * round arc or two corner arcs joined by a straight bottom. The public fields are read on every
 * call, so changes apply to the next path build.
 */
package unnamed;

public final class CradleEdgeTreatment extends com.google.android.material.shape.EdgeTreatment implements Cloneable {
    public float roundedCornerRadius;
    public float fabCradleMargin;
    public float fabDiameter;
    public float cradleVerticalOffset;
    public float cradleEdgeOffset;
    public float horizontalOffset;

    /**
     * A negative value goes to Preconditions.check, and if that call returns, the field keeps its
     * old value.
     */
    public final void setCradleVerticalOffset(float cradleVerticalOffset) {
        if (cradleVerticalOffset < 0.0f) {
            Preconditions.check("cradleVerticalOffset must be positive.");
            return;
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }


    @Override
    public final void getEdgePath(float length, float center, float interpolation, com.google.android.material.shape.ShapePath shapePath) {
        float angleOffset;
        float f = interpolation;
        float f2 = 0.0f;
        float f3 = this.fabDiameter;
        if (f3 == 0.0f) {
            shapePath.lineTo(length, 0.0f);
            return;
        }
        // f4 is the cradle radius, half of the diameter plus twice the edge offset; diameter 56
        // with edge offset 0 gives 28.
        float f4 = ((this.cradleEdgeOffset * 2.0f) + f3) / 2.0f;
        float f5 = f * this.fabCradleMargin;
        float f6 = center + this.horizontalOffset;
        float lerp = FormatUtils.lerp(1.0f, f, f4, this.cradleVerticalOffset * f);
        // Once the vertical shift reaches the cradle radius, no cut remains and the edge stays
        // straight.
        if (lerp / f4 >= 1.0f) {
            shapePath.lineTo(length, 0.0f);
            return;
        }
        float f7 = this.roundedCornerRadius;
        float f8 = f7 * f;
        // unset corner radius, or one matching the fab, gives a single round cradle arc
        boolean z = f7 == -1.0f || Math.abs((f7 * 2.0f) - f3) < 0.1f;
        boolean z2 = !z;
        // With separate corners, the cradle angle is widened by 1.75 degrees and the vertical
        // shift is dropped to zero.
        if (z2) {
            angleOffset = 1.75f;
            lerp = 0.0f;
        } else {
            angleOffset = 0.0f;
        }
        float f9 = f4 + f5;
        float f10 = lerp + f5;
        // This is the horizontal distance from the cradle centre to each shoulder arc centre,
        // found by Pythagoras; hypotenuse f9 = 33 and leg f10 = 5 give about 32.6.
        float sqrt = (float) Math.sqrt((f9 * f9) - (f10 * f10));
        float f11 = f6 - sqrt;
        float f12 = f6 + sqrt;
        // degrees is the sweep of each shoulder arc, and f13 is the cradle's start angle derived
        // from it.
        float degrees = (float) Math.toDegrees(Math.atan(sqrt / f10));
        float f13 = (90.0f - degrees) + angleOffset;
        shapePath.lineTo(f11, 0.0f);
        float f14 = f5 * 2.0f;
        shapePath.addArc(f11 - f5, 0.0f, f11 + f5, f14, 270.0f, degrees);
        if (z) {
            shapePath.addArc(f6 - f4, (-f4) - lerp, f6 + f4, f4 - lerp, 180.0f - f13, (f13 * 2.0f) - 180.0f);
        } else {
            float f15 = this.cradleEdgeOffset;
            float f16 = f8 * 2.0f;
            // The left corner arc sweeps half of the cradle angle, then a straight bottom leads to
            // the right corner arc.
            shapePath.addArc(f6 - f4, -(f8 + f15), f15 + f16 + (f6 - f4), f15 + f8, 180.0f - f13, ((f13 * 2.0f) - 180.0f) / 2.0f);
            float f17 = f6 + f4;
            float f18 = this.cradleEdgeOffset;
            shapePath.lineTo(f17 - ((f18 / 2.0f) + f8), f18 + f8);
            shapePath.addArc(f17 - (f16 + f18), -(f8 + f18), f17, f18 + f8, 90.0f, f13 - 90.0f);
        }
        // This mirrors the first shoulder arc on the right, ending its sweep at 270 degrees.
        shapePath.addArc(f12 - f5, 0.0f, f12 + f5, f14, 270.0f - degrees, degrees);
        shapePath.lineTo(length, f2);
    }

    /**
     * The int argument is ignored.
     */
    public CradleEdgeTreatment(int i) {
        super();
    }
}
