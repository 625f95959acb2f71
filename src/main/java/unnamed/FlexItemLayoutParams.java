/*
 * Per-child layout parameters for a flex-style container. Each child carries the standard size and
 * margins plus order, grow and shrink factors, an alignSelf value, a basis percentage, minimum and
 * maximum sizes and a wrap-before flag. The short interface methods below read these same fields,
 * and x and e set the minimum sizes, so code using the interface sees what the constructors and
 * parcel writer see. Instances are written to a Parcel field by field, and CREATOR rebuilds them.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexItemLayoutParams extends ViewGroup.MarginLayoutParams implements fg1 {
    /**
     * Whatever reads the parcel must take the fields in writeToParcel's order: nine flex values,
     * the wrap byte, four margins, then height and width.
     */
    public static final Parcelable.Creator<FlexItemLayoutParams> CREATOR = new TypedParcelCreator(11);
    public int alignSelf;
    public float flexBasisPercent;
    public float flexGrow;
    public float flexShrink;
    public int maxHeight;
    public int maxWidth;
    public int minHeight;
    public int minWidth;
    public int order;
    public boolean wrapBefore;

    /**
     * Inflation only fills the inherited size and margins; every flex field keeps its Java default
     * of 0, 0f or false until it is set.
     */
    public FlexItemLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public FlexItemLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * The copy constructors copy only what the superclass copies, so the flex fields of the source
     * are not carried over.
     */
    public FlexItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public FlexItemLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeFloat(this.flexGrow);
        dest.writeFloat(this.flexShrink);
        dest.writeInt(this.alignSelf);
        dest.writeFloat(this.flexBasisPercent);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        // The margins are written bottom, left, right, top, and height comes before width, not in
        // declaration order.
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    @Override
    public final float k() {
        return this.flexBasisPercent;
    }

    @Override
    public final float f() {
        return this.flexGrow;
    }

    @Override
    public final float n() {
        return this.flexShrink;
    }

    @Override
    public final int b() {
        return this.height;
    }

    @Override
    public final int y() {
        return this.bottomMargin;
    }

    @Override
    public final int z() {
        return this.leftMargin;
    }

    @Override
    public final int r() {
        return this.rightMargin;
    }

    @Override
    public final int C() {
        return this.topMargin;
    }

    /**
     * x and e are the only setters, and they change only the minimum width and height.
     */
    @Override
    public final void x(int minWidth) {
        this.minWidth = minWidth;
    }

    @Override
    public final int v() {
        return this.maxHeight;
    }

    @Override
    public final int B() {
        return this.maxWidth;
    }

    @Override
    public final void e(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public final int s() {
        return this.minHeight;
    }

    @Override
    public final int t() {
        return this.minWidth;
    }

    @Override
    public final int getOrder() {
        return this.order;
    }

    @Override
    public final int c() {
        return this.width;
    }

    @Override
    public final boolean u() {
        return this.wrapBefore;
    }

    @Override
    public final int m() {
        return this.alignSelf;
    }
}
