/*
 * Holds the shared drawable state that FocusRingDrawable instances are created from, as
 * Drawable.ConstantState requires. The copy constructor first sets every field to a sentinel
 * (Integer.MIN_VALUE, Float.NaN or null) and, when a source is given, copies its values,
 * rebuilding the tint, the padding Rect and the state set array while sharing wrappedState.
 * newDrawable passes this state to a new drawable, and getChangingConfigurations merges the
 * wrapped state's mask with its own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingConstantState extends Drawable.ConstantState {

    public Drawable.ConstantState wrappedState;
    public int changingConfigs;
    public int minWidthSpec;
    public boolean autoMirrored;
    public boolean hasFocusPadding;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public float strokeScale;
    public int strokeWidth;
    public float strokeAlpha;
    public int cornerRadius;
    public float cornerScale;
    public int paddingLeft;
    public float paddingTop;
    public int paddingRight;
    public float paddingBottom;
    public int alpha;
    public int tintMode;
    public int tintColor;
    public TintSource tintStateList;
    public Rect padding;
    public int[] stateSet;

    public FocusRingConstantState(FocusRingConstantState source) {
        this.changingConfigs = 0;
        this.autoMirrored = false;
        // Sentinel starting values; they remain when source is null.
        this.minWidthSpec = Integer.MIN_VALUE;
        this.hasFocusPadding = false;
        this.minWidth = Integer.MIN_VALUE;
        this.minHeight = Integer.MIN_VALUE;
        this.maxWidth = Integer.MIN_VALUE;
        this.maxHeight = Integer.MIN_VALUE;
        this.strokeScale = Float.NaN;
        this.strokeWidth = Integer.MIN_VALUE;
        this.strokeAlpha = Float.NaN;
        this.cornerRadius = Integer.MIN_VALUE;
        this.cornerScale = Float.NaN;
        this.paddingLeft = Integer.MIN_VALUE;
        this.paddingTop = Float.NaN;
        this.paddingRight = Integer.MIN_VALUE;
        this.paddingBottom = Float.NaN;
        this.alpha = Integer.MIN_VALUE;
        this.tintStateList = null;
        this.tintMode = Integer.MIN_VALUE;
        this.tintColor = Integer.MIN_VALUE;
        this.padding = null;
        // Starts as the drawable's shared DEFAULT_STATE_SET array; only the copy path below
        // allocates a separate array.
        this.stateSet = FocusRingDrawable.DEFAULT_STATE_SET;
        if (source != null) {
            this.wrappedState = source.wrappedState;
            this.changingConfigs = source.changingConfigs;
            this.autoMirrored = source.autoMirrored;
            this.minWidthSpec = source.minWidthSpec;
            this.hasFocusPadding = source.hasFocusPadding;
            this.minWidth = source.minWidth;
            this.minHeight = source.minHeight;
            this.maxWidth = source.maxWidth;
            this.maxHeight = source.maxHeight;
            this.strokeScale = source.strokeScale;
            this.strokeWidth = source.strokeWidth;
            this.strokeAlpha = source.strokeAlpha;
            this.cornerRadius = source.cornerRadius;
            this.cornerScale = source.cornerScale;
            this.paddingLeft = source.paddingLeft;
            this.paddingTop = source.paddingTop;
            this.paddingRight = source.paddingRight;
            this.paddingBottom = source.paddingBottom;
            this.alpha = source.alpha;
            this.tintMode = source.tintMode;
            this.tintColor = source.tintColor;
            TintSource tintSource = source.tintStateList;
            // A ShapeModel tint is rebuilt through its builder; a tint that is neither a
            // ShapeModel nor a list is shared as is.
            if (tintSource instanceof ShapeModel) {
                this.tintStateList = ((ShapeModel) tintSource).toBuilder().build();
            } else if (tintSource instanceof TintSourceList) {
                TintSourceList originalList = (TintSourceList) tintSource;
                TintSourceListBuilder builder = new TintSourceListBuilder();
                // The list is copied through a builder: outer arrays are new with the original
                // lengths, but only the first size entries are copied, and the inner state arrays
                // and shape objects are the same references. Example: size 2 with arrays of length
                // 4 copies two entries and leaves two null.
                int count = originalList.size;
                builder.size = count;
                builder.defaultColor = originalList.defaultColor;
                builder.states = new int[originalList.states.length][];
                builder.shapes = new ShapeModel[originalList.shapes.length];
                System.arraycopy(originalList.states, 0, builder.states, 0, count);
                System.arraycopy(originalList.shapes, 0, builder.shapes, 0, builder.size);
                // A list with size 0 becomes null rather than an empty TintSourceList.
                this.tintStateList = builder.size != 0 ? new TintSourceList(builder) : null;
            } else {
                this.tintStateList = tintSource;
            }
            if (source.padding != null) {
                // A new Rect, so changing this state's padding leaves the source's padding
                // unchanged.
                this.padding = new Rect(source.padding);
            }
            int[] originalStates = source.stateSet;
            // Same length as the source array; source.stateSet must be non-null or Arrays.copyOf
            // throws.
            this.stateSet = Arrays.copyOf(originalStates, originalStates.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Drawable.ConstantState wrapped = this.wrappedState;
        int wrappedChanges = wrapped != null ? wrapped.getChangingConfigurations() : 0;
        // Example: a wrapped mask of 0x4 and an own mask of 0x1 give 0x5; with no wrapped state
        // only the own mask is returned.
        return wrappedChanges | this.changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Both overloads hand this same state object to the drawable; this one passes null for
        // Resources.
        return new FocusRingDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res);
    }
}
