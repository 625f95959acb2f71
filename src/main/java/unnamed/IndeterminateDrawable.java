/*
 * Draws an indeterminate progress indicator: an animator supplies a list of segments with start
 * and end fractions, colors, gaps and styles, and a drawing delegate paints the track and those
 * segments onto the canvas. Showing with animation starts the animator, and a visibility change
 * while it is not running resets it. Each draw first lets the delegate adjust the canvas for the
 * grow fraction and for any running show or hide animation. It then paints the track, then the
 * segments, all inside one canvas save/restore pair.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

import java.util.ArrayList;

public final class IndeterminateDrawable extends IndicatorDrawable {
    public IndicatorDrawingDelegate drawingDelegate;
    public IndicatorAnimator animator;

    public IndeterminateDrawable(Context context, IndicatorSpec spec) {
        super(context, spec);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart, boolean animate) {
        boolean visibleChanged = super.setVisible(visible, restart, animate);
        if (this.durationScaleProvider != null) {
            Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        // When the drawable is not running, the animator is reset before the start below can
        // happen.
        if (!isRunning()) {
            this.animator.reset();
        }
        // Only a show with animation starts the animator; hiding or an unanimated show leaves it
        // as it is.
        if (visible && animate) {
            this.animator.start();
        }
        return visibleChanged;
    }

    @Override
    public final void draw(Canvas canvas) {
        int fullTrack;
        // Nothing is drawn for empty bounds, an invisible drawable, or a canvas whose clip is
        // empty (getClipBounds returns false); clipBounds is filled as a side effect.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(this.clipBounds)) {
            return;
        }
        if (this.durationScaleProvider != null) {
            Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        // Paired with the restore at the end, so the delegate's canvas adjustment does not reach
        // the caller's canvas.
        canvas.save();
        BaseDrawingDelegate delegate = this.drawingDelegate;
        Rect bounds = getBounds();
        float growFraction = getGrowFraction();
        ValueAnimator showAnimator = this.showAnimator;
        boolean showing = showAnimator != null && showAnimator.isRunning();
        ValueAnimator hideAnimator = this.hideAnimator;
        delegate.adjustCanvas(canvas, bounds, growFraction, showing, hideAnimator != null && hideAnimator.isRunning());
        IndicatorSpec spec = this.spec;
        int animationType = spec.animationType;
        int totalAlpha = this.totalAlpha;
        // A plain track (animation type 0, no gaps) is painted once over the whole range 0 to 1,
        // so the per-gap track fills below are skipped.
        if ((spec instanceof IndicatorSpec) && animationType == 0 && !spec.hasGaps(false)) {
            fullTrack = 1;
        } else {
            fullTrack = 0;
        }
        Paint paint = this.paint;
        if (fullTrack != 0) {
            this.drawingDelegate.fillTrack(canvas, paint, 0.0f, 1.0f, spec.trackColor, totalAlpha, 0);
        } else if (spec instanceof IndicatorSpec) {
            // Otherwise only the uncovered parts get track: before the first segment and after the
            // last, which needs at least one segment in the list.
            Segment first = (Segment) ((ArrayList) this.animator.segments).get(0);
            ArrayList segments = (ArrayList) this.animator.segments;
            Segment last = (Segment) segments.get(segments.size() - 1);
            IndicatorDrawingDelegate trackDelegate = this.drawingDelegate;
            if (trackDelegate != null) {
                trackDelegate.fillTrack(canvas, paint, 0.0f, first.startFraction, spec.trackColor, totalAlpha, animationType);
                this.drawingDelegate.fillTrack(canvas, paint, last.endFraction, 1.0f, spec.trackColor, totalAlpha, animationType);
            } else {
                canvas.save();
                last.getClass();
                canvas.rotate(0.0f);
                this.drawingDelegate.fillTrack(canvas, paint, last.endFraction, first.startFraction + 1.0f, spec.trackColor, totalAlpha, animationType);
                canvas.restore();
            }
        }
        // Segments are painted after the track so they draw over it; each gets its alpha
        // recomputed and its color combined with the drawable's total alpha.
        for (int index = 0; index < ((ArrayList) this.animator.segments).size(); index++) {
            Segment segment = (Segment) ((ArrayList) this.animator.segments).get(index);
            segment.alpha = computeSegmentAlpha();
            IndicatorDrawingDelegate segmentDelegate = this.drawingDelegate;
            int color = ColorMath.withAlpha(segment.color, this.totalAlpha);
            segmentDelegate.drawStyle = segment.drawStyle;
            int gapSize = segment.gapSize;
            segmentDelegate.fillIndicator(canvas, paint, segment.startFraction, segment.endFraction, color, gapSize, gapSize, segment.phaseFraction, segment.alpha, true);
            // Between consecutive segments the track fills the gap from the previous end to this
            // start, e.g. previous end 0.3 and start 0.45 fill 0.3 to 0.45.
            if (index > 0 && fullTrack == 0 && (spec instanceof IndicatorSpec)) {
                Segment previous = (Segment) ((ArrayList) this.animator.segments).get(index - 1);
                this.drawingDelegate.fillTrack(canvas, paint, previous.endFraction, segment.startFraction, spec.trackColor, totalAlpha, animationType);
            }
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.drawingDelegate.getPreferredHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        this.drawingDelegate.getClass();
        // -1 reports no intrinsic width, so the drawable takes whatever width it is given.
        return -1;
    }
}
