/*
 * Adds tick-mark drawing and tinting to a seek bar view of type ph. u reads the seekBarStyle
 * attributes to set the thumb, install the tick drawable and read the tick tint list and mode.
 * applyTickTint then applies whichever of those was supplied. drawTickMarks paints one tick at
 * each step from 0 to max across the padded width, centred vertically. Tint settings live in
 * fields guarded by flags, so only attributes that were present override the drawable's own tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valrero.proxy.R;

public final class SeekBarTickHelper extends r93 {
    public final ph seekBar;
    public Drawable tickMark;
    public ColorStateList tickTintList;
    public PorterDuff.Mode tickTintMode;
    /**
     * These flags record whether a tint list or mode was given explicitly; with neither set,
     * applyTickTint leaves the drawable untouched.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public SeekBarTickHelper(ph seekBar) {
        super(1, seekBar);
        this.tickTintList = null;
        this.tickTintMode = null;
        this.seekBar = seekBar;
    }

    /**
     * The drawable is mutated before tinting, so the tint does not spread to other drawables
     * sharing its constant state. Its state is reset to the view's afterwards because tinting a
     * stateful drawable depends on the current state.
     */
    public final void applyTickTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTintList || this.hasTintMode)) {
            Drawable drawableMutate = drawable.mutate();
            this.tickMark = drawableMutate;
            if (this.hasTintList) {
                drawableMutate.setTintList(this.tickTintList);
            }
            if (this.hasTintMode) {
                this.tickMark.setTintMode(this.tickTintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    @Override
    public final void u(AttributeSet attributeSet, int defStyleAttr) {
        super.u(attributeSet, R.attr.seekBarStyle);
        ph view = this.seekBar;
        Context context = view.getContext();
        dq3 attributes = dq3.u(context, attributeSet, kj3.g, R.attr.seekBarStyle);
        k25.l(view, view.getContext(), kj3.g, attributeSet, (TypedArray) attributes.c_2, R.attr.seekBarStyle, 0);
        Drawable thumb = attributes.m(0);
        if (thumb != null) {
            view.setThumb(thumb);
        }
        Drawable newTickMark = attributes.l(1);
        Drawable drawable = this.tickMark;
        // The old tick drawable's callback is cleared so it can no longer invalidate this view
        // after being replaced.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(view);
            newTickMark.setLayoutDirection(view.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(view.getDrawableState());
            }
            applyTickTint();
        }
        view.invalidate();
        TypedArray typedArray = (TypedArray) attributes.c_2;
        // Index 3 holds the tint mode, converted by cx0.c with the current mode as fallback, and
        // index 2 holds the tint list. Each one sets its flag only when present.
        if (typedArray.hasValue(3)) {
            this.tickTintMode = cx0.c(typedArray.getInt(3, -1), this.tickTintMode);
            this.hasTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tickTintList = attributes.i(2);
            this.hasTintList = true;
        }
        attributes.x();
        applyTickTint();
    }

    /**
     * Draws nothing without a tick drawable or when max is 1 or less. A negative intrinsic size
     * gives a half-extent of 1. Example: width 220, padding 10 on each side and max 4 give spacing
     * 50, with 5 ticks at x = 10, 60, 110, 160 and 210. The canvas is saved and restored so the
     * translations do not leak to later drawing.
     */
    public final void drawTickMarks(Canvas canvas) {
        int halfWidth;
        if (this.tickMark != null) {
            ph view = this.seekBar;
            int max = view.getMax();
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int halfHeight = 1;
                if (intrinsicWidth >= 0) {
                    halfWidth = intrinsicWidth / 2;
                } else {
                    halfWidth = 1;
                }
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float spacing = ((float) ((view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight())) / max;
                int saveCount = canvas.save();
                canvas.translate(view.getPaddingLeft(), view.getHeight() / 2);
                for (int tick = 0; tick <= max; tick++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
