/*
 * Holds four corner treatments, four corner sizes and four edges, and produces ViewHolderInfo
 * builders either from theme attributes or from an existing model. builder resolves a style and an
 * optional overlay into a themed context. fromTypedArray then reads corner families and sizes,
 * letting each corner fall back to a shared value and that value to a given default.
 * readCornerSize turns a dimension into an absolute size and a fraction into a relative one.
 * toBuilder copies all fields into a builder, which withCornerSize then changes and builds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Describes the corners, corner sizes and edges of a rectangular shape.
 */
public final class ShapeAppearanceModel implements ShapeProvider {
    public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5F);
    public ConfigParser topLeftCorner;
    public ConfigParser topRightCorner;
    public ConfigParser bottomRightCorner;
    public ConfigParser bottomLeftCorner;
    public RectMeasurer topLeftCornerSize;
    public RectMeasurer topRightCornerSize;
    public RectMeasurer bottomRightCornerSize;
    public RectMeasurer bottomLeftCornerSize;
    public ConfigKeys topEdge;
    public ConfigKeys rightEdge;
    public ConfigKeys bottomEdge;
    public ConfigKeys leftEdge;

    /**
     * Every corner starts as RoundedCornerTreatment with an AbsoluteCornerSize of 0, and every
     * edge as ConfigKeys(0), so a fresh model passes the edge-class and corner-type checks in
     * isRoundedRect.
     */
    public ShapeAppearanceModel() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = new ConfigKeys(0);
        rightEdge = new ConfigKeys(0);
        bottomEdge = new ConfigKeys(0);
        leftEdge = new ConfigKeys(0);
    }

    /** Leaves every corner, size and edge unset. */
    public ShapeAppearanceModel(int marker) {}

    /**
     * Creates a builder from the given Context, attributes, default style attribute and default style resource.
     */
    public static ViewHolderInfo builder(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Zero absolute size, used when neither the shared size attribute nor a corner's own size
        // attribute is present.
        AbsoluteCornerSize zero = new AbsoluteCornerSize(0.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.MATERIAL_SHAPE, defStyleAttr, defStyleRes);
        // Index 0 gives the theme for the wrapper; index 1, when non-zero, is applied on top with
        // force true, so its values replace the theme's.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        // Recycled before the wrapper is built, since only the two resource ids are needed from
        // it.
        obtainStyledAttributes.recycle();
        Context contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
        if (resourceId2 != 0) {
            contextThemeWrapper.getTheme().applyStyle(resourceId2, true);
        }
        // fromTypedArray recycles the array it receives, so the caller must not use it afterwards.
        return fromTypedArray(contextThemeWrapper.obtainStyledAttributes(StyleableAttrs.SHAPE_APPEARANCE), zero);
    }

    public static ViewHolderInfo fromTypedArray(TypedArray typedArray, RectMeasurer rectMeasurer) {
        ViewHolderInfo viewHolderInfo;
        try {
            // Index 0 is the shared corner family and the default for the per-corner indices 3, 4,
            // 2 and 1. For example, with index 0 set to 1 and index 3 set to 0, top-left gets
            // family 0 and the other three corners get 1.
            int cornerFamily = typedArray.getInt(0, 0);
            int topLeftFamily = typedArray.getInt(3, cornerFamily);
            int topRightFamily = typedArray.getInt(4, cornerFamily);
            int bottomRightFamily = typedArray.getInt(2, cornerFamily);
            int bottomLeftFamily = typedArray.getInt(1, cornerFamily);
            // Sizes fall back in two steps: a corner's own index, then the shared size at index 5,
            // then the default passed in. For example, with only index 5 set to a dimension, all
            // four corners share that absolute size.
            RectMeasurer cornerSize = readCornerSize(typedArray, 5, rectMeasurer);
            RectMeasurer topLeftSize = readCornerSize(typedArray, 8, cornerSize);
            RectMeasurer topRightSize = readCornerSize(typedArray, 9, cornerSize);
            RectMeasurer bottomRightSize = readCornerSize(typedArray, 7, cornerSize);
            RectMeasurer bottomLeftSize = readCornerSize(typedArray, 6, cornerSize);
            // Only corner treatments and sizes are set here; the edges keep whatever the
            // no-argument ViewHolderInfo constructor gives them.
            viewHolderInfo = new ViewHolderInfo();
            viewHolderInfo.topLeftCorner = CornerTreatments.forFamily(topLeftFamily);
            viewHolderInfo.topLeftCornerSize = topLeftSize;
            viewHolderInfo.topRightCorner = CornerTreatments.forFamily(topRightFamily);
            viewHolderInfo.topRightCornerSize = topRightSize;
            viewHolderInfo.bottomRightCorner = CornerTreatments.forFamily(bottomRightFamily);
            viewHolderInfo.bottomRightCornerSize = bottomRightSize;
            viewHolderInfo.bottomLeftCorner = CornerTreatments.forFamily(bottomLeftFamily);
            viewHolderInfo.bottomLeftCornerSize = bottomLeftSize;
        } finally {
            typedArray.recycle();
        }
        return viewHolderInfo;
    }

    /**
     * Returns the fallback when the index has no value or holds a type other than TypedValue
     * dimension (5) or fraction (6).
     */
    public static RectMeasurer readCornerSize(TypedArray typedArray, int i, RectMeasurer rectMeasurer) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue == null) {
            return rectMeasurer;
        }
        int i2 = peekValue.type;
        if (i2 == 5) {
            // A dimension is converted to a whole number of pixels using the resources' display
            // metrics.
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        // A fraction read with base and parent base 1 gives its raw value, so 50% becomes
        // RelativeCornerSize(0.5).
        return i2 == 6 ? new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f)) : rectMeasurer;
    }


    public final ViewHolderInfo toBuilder() {
        // Copies references to all twelve parts, so the builder shares the same corner, size and
        // edge objects as this model.
        ViewHolderInfo viewHolderInfo = new ViewHolderInfo(0);
        viewHolderInfo.topLeftCorner = this.topLeftCorner;
        viewHolderInfo.topRightCorner = this.topRightCorner;
        viewHolderInfo.bottomRightCorner = this.bottomRightCorner;
        viewHolderInfo.bottomLeftCorner = this.bottomLeftCorner;
        viewHolderInfo.topLeftCornerSize = this.topLeftCornerSize;
        viewHolderInfo.topRightCornerSize = this.topRightCornerSize;
        viewHolderInfo.bottomRightCornerSize = this.bottomRightCornerSize;
        viewHolderInfo.bottomLeftCornerSize = this.bottomLeftCornerSize;
        viewHolderInfo.topEdge = this.topEdge;
        viewHolderInfo.rightEdge = this.rightEdge;
        viewHolderInfo.bottomEdge = this.bottomEdge;
        viewHolderInfo.leftEdge = this.leftEdge;
        return viewHolderInfo;
    }

    @Override
    public final ShapeAppearanceModel build() {
        return this;
    }

    public final boolean isRoundedRect(RectF rectF) {
        // Each edge must be exactly ConfigKeys, not a subclass, which is why getClass equality is
        // used here instead of instanceof.
        boolean z = ConfigKeys.class.equals(this.leftEdge.getClass()) && ConfigKeys.class.equals(this.rightEdge.getClass()) && ConfigKeys.class.equals(this.topEdge.getClass()) && ConfigKeys.class.equals(this.bottomEdge.getClass());
        // All four sizes must measure the same against rectF, using exact float equality with the
        // top-left value as the reference.
        float measure = this.topLeftCornerSize.measure(rectF);
        boolean z2 = this.topRightCornerSize
                .measure(rectF) == measure && this.bottomLeftCornerSize
                .measure(rectF) == measure && this.bottomRightCornerSize
                .measure(rectF) == measure;
        // Corners only need to be instances of RoundedCornerTreatment, so subclasses pass, unlike
        // edge subclasses.
        return z &&
                z2 &&
                (this.topRightCorner instanceof RoundedCornerTreatment) &&
                (this.topLeftCorner instanceof RoundedCornerTreatment) &&
                (this.bottomRightCorner instanceof RoundedCornerTreatment) &&
                (this.bottomLeftCorner instanceof RoundedCornerTreatment);
    }

    /**
     * Sets every corner size to f on a builder copied from this model and returns what that
     * builder builds.
     */
    @Override 
    public final ShapeAppearanceModel withCornerSize(float f) {
        ViewHolderInfo builder = toBuilder();
        builder.setAllCornerSizes(f);
        return builder.build();
    }

    @Override 
    public final boolean isRound() {
        return false;
    }

    /**
     * Ignores the array argument and returns this model unchanged.
     */
    @Override
    public final ShapeAppearanceModel transform(int[] iArr) {
        return this;
    }

    /**
     * Prints only the four corner sizes, clockwise from top-left.
     */
    @Override
    public final String toString() {
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }

    /**
     * Returns a one-element array holding this model.
     */
    @Override
    public final ShapeAppearanceModel[] split() {
        return new ShapeAppearanceModel[]{this};
    }

}
