/*
 * Stores flex-layout settings for a child view beside the inherited margins and size, exposes them
 * through FlexItem getters, and flattens all of them into a Parcel. Neither constructor sets the
 * flex fields, so they start at Java defaults: 0 for grow, shrink, basis, min and max sizes and
 * alignSelf, and false for wrapBefore.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * Layout parameters of a flex child, parcelable together with its margins and size.
 */
public final class FlexItemLayoutParams2 extends ExtendedMarginParams
        implements FlexItem {

    /**
     * Whatever rebuilds an instance from a parcel has to read values in exactly the order
     * writeToParcel emits them.
     */
    public static final Parcelable.Creator<FlexItemLayoutParams2> CREATOR =
            new IndexedParcelCreator(12);

    /**
     * Width and height go straight to the superclass; the flex fields keep their defaults.
     */
    public FlexItemLayoutParams2(int i, int i2) {
        super(i, i2);
    }

    public float flexGrow;

    public float flexShrink;

    public int minWidth;

    public float flexBasisPercent;

    public int alignSelf;

    public int minHeight;

    public int maxWidth;

    public int maxHeight;

    public boolean wrapBefore;

    public FlexItemLayoutParams2(Context c, AttributeSet attr) {
        super(c, attr);
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getMarginTop() {
        return topMargin;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    @Override
    public float getFlexGrow() {
        return flexGrow;
    }

    @Override
    public int getOrder() {
        // Returns 1 for every child; no order value is stored or parcelled.
        return 1;
    }

    @Override
    public float getFlexBasisPercent() {
        return flexBasisPercent;
    }

    @Override
    public int getMinWidth() {
        return minWidth;
    }

    @Override
    public float getFlexShrink() {
        return flexShrink;
    }

    @Override
    public int getMarginRight() {
        return rightMargin;
    }

    @Override
    public int getMinHeight() {
        return minHeight;
    }

    @Override
    public int getAlignSelf() {
        return alignSelf;
    }

    @Override
    public boolean isWrapBefore() {
        return wrapBefore;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fifteen values in fixed order: eight flex values, wrapBefore as one byte (1 or 0), the
        // bottom, left, right and top margins, then height and width.
        parcel.writeFloat(this.flexGrow);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.minWidth);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeInt(this.alignSelf);
        parcel.writeInt(this.minHeight);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }

    @Override
    public void setAlignSelf(int alignSelf) {
        this.alignSelf = alignSelf;
    }

    @Override
    public int getMarginBottom() {
        return bottomMargin;
    }

    @Override
    public int getMarginLeft() {
        return leftMargin;
    }

}
