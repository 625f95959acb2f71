/*
 * A frame layout takes its first child, a LinearLayout of segments, and puts an indicator view
 * behind it, sized to the selected segment. Tapping a segment selects it and slides the indicator
 * there. Pressing the segment that is already selected starts a drag instead: the indicator
 * follows the finger, and the segment whose center is nearest becomes selected. Selection changes
 * go to onSegmentSelected. Measure and layout passes size and place the indicator from
 * selectedView. isDragging, isAnimating and animateOnLayout keep those passes from fighting a drag
 * or a running slide.
 */
package com.belvetec.ang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valrero.proxy.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SlidingSegmentedControl extends FrameLayout {
    /**
     * Shared easing for the 240 ms slide and the 120 ms press scale.
     */
    public static final PathInterpolator standardEasing = new PathInterpolator(0.4f, 0.f, 0.2f, 1.f);

    /**
     * Created hidden in the constructor and inserted at index 0 in onFinishInflate, so it draws
     * beneath the segment container.
     */
    public final View indicator;
    /**
     * How far in pixels a tap may drift from downX before the press stops counting as a tap.
     */
    public final int touchSlop;
    public LinearLayout segmentContainer;
    public View selectedView;
    public View pressedView;
    /**
     * downX and startTranslationX are captured on ACTION_DOWN; a drag places the indicator at
     * startTranslationX plus the finger's offset from downX.
     */
    public float downX;
    public float startTranslationX;
    public boolean isDragging;
    /**
     * True while a slide is running; a non-animated moveIndicator then leaves the indicator alone
     * so the slide is not cut short. Starting a drag clears it.
     */
    public boolean isAnimating;
    /**
     * Read by the next onLayout only, then reset to false, so at most one layout pass animates.
     */
    public boolean animateOnLayout;
    public Function1 onSegmentSelected;

    /**
     * Places the indicator on selectedView's left edge at full scale and alpha. It hides the
     * indicator (GONE) when there is no selection, or when the selection is not visible or has
     * zero width. Motion is animated only when asked and the indicator already has a width;
     * otherwise the indicator snaps. An indicator that was never laid out therefore jumps instead
     * of sliding from zero width.
     */
    public final void moveIndicator(boolean animate) {
        View view = selectedView;
        if (view != null) {
            if (view.getVisibility() != 0 || view.getWidth() <= 0) {
                view = null;
            }
            if (view != null) {
                final View view2 = view;
                indicator.setVisibility(0);
                final float left = view2.getLeft();
                if (!animate || indicator.getWidth() <= 0) {
                    if (!isAnimating) {
                        indicator.animate().cancel();
                        indicator.setTranslationX(left);
                        indicator.setScaleX(1.f);
                        indicator.setScaleY(1.f);
                        indicator.setAlpha(1.f);
                        return;
                    }
                    return;
                }
                isAnimating = true;
                indicator.animate()
                        .translationX(left)
                        .scaleX(1.f)
                        .scaleY(1.f)
                        .alpha(1.f)
                        .setDuration(240L)
                        .setInterpolator(standardEasing)
                        .withEndAction(() -> { isAnimating = false; if (selectedView != null && selectedView.getVisibility() == 0) indicator.setTranslationX(selectedView.getLeft()); })
                        .start();
                return;
            }
        }
        indicator.setVisibility(8);
    }

    /**
     * Subtracts the left padding to move x into segment coordinates. Hits include the left edge
     * and exclude the right one, so a point on a shared border belongs to the right segment.
     * Example: padding 16 and x 116 give 100, which misses [0,100) and hits [100,200). Returns
     * null for gaps or points outside all segments.
     */
    public final View findSegmentAt(float x, List<? extends View> segments) {
        float localX = x - getPaddingLeft();
        for (Object obj : segments) {
            View it = (View) obj;
            if (localX >= it.getLeft() && localX < it.getRight()) {
                return (View) obj;
            }
        }
        return null;
    }

    public final Function1 getOnSegmentSelected() {
        return this.onSegmentSelected;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View it = getChildAt(0);
        // Only a LinearLayout first child is used; any other layout leaves segmentContainer null
        // and skips the measure logic.
        segmentContainer = it instanceof LinearLayout ? (LinearLayout) it : null;
        LinearLayout linearLayout = segmentContainer;
        if (linearLayout != null) {
            // Lifts the segments 2 dp, above the indicator's 1 dp elevation, so labels stay on top
            // of it.
            linearLayout.setElevation(getResources().getDisplayMetrics().density * 2.0f);
        }
        // Width 0 with height MATCH_PARENT; the real width is forced in onMeasure.
        addView(indicator, 0, new LayoutParams(0, -1));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // During a drag the finger owns the indicator's position, so layout must not snap it back.
        if (isDragging) {
            return;
        }
        moveIndicator(animateOnLayout);
        animateOnLayout = false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout container = segmentContainer;
        if (container == null) {
            return;
        }
        View it = selectedView;
        if (it != null) {
            if (it.getVisibility() != 0 || it.getMeasuredWidth() <= 0) {
                it = null;
            }
            if (it != null) {
                View view = it;
                // Forces the indicator to exactly the selected segment's measured width and the
                // container's measured height, overriding what super.onMeasure gave it.
                indicator.measure(
                        MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), 1073741824),
                        MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), 1073741824));
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getClass();
        // Every event is intercepted, so the segments never receive touches themselves and all
        // handling happens in onTouchEvent.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        LinearLayout container = segmentContainer;
        List segments;
        if (container == null) {
            segments = CollectionsKt.emptyList();
        } else {
            // Collects the container's visible children in order; hidden segments take no part in
            // hit tests, drag bounds or nearest-center picks.
            IntRange indices = RangesKt.until(0, container.getChildCount());
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                int nextInt = ((IntIterator) iterator).nextInt();
                destination.add(container.getChildAt(nextInt));
            }
            List list = (List) destination;
            Collection destination2 = new ArrayList();
            for (Object obj : list) {
                View it = (View) obj;
                it.getClass();
                if (it.getVisibility() == 0) {
                    destination2.add(obj);
                }
            }
            segments = (List) destination2;
        }
        // With no segments the gesture is not consumed, so later events go elsewhere.
        if (segments.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // On ACTION_DOWN a press on the selected segment starts a drag. The drag stops the
            // parent from intercepting the gesture, cancels any slide, records the start
            // translation and grows the indicator to 1.06 scale and 0.85 alpha.
            case 0: {
                downX = event.getX();
                pressedView = findSegmentAt(event.getX(), segments);
                View view = pressedView;
                if (view != null && view == selectedView) {
                    isDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isAnimating = false;
                    indicator.animate().cancel();
                    startTranslationX = indicator.getTranslationX();
                    indicator.animate()
                            .scaleX(1.06f)
                            .scaleY(1.06f)
                            .alpha(0.85f)
                            .setDuration(120L)
                            .setInterpolator(standardEasing)
                            .start();
                }
                return true;
            }
            // On ACTION_UP a drag ends by sliding the indicator onto the segment the drag already
            // selected, which also restores scale and alpha. A tap selects only if the finger
            // lifts over the same segment it pressed and has not drifted past the slop.
            case 1: {
                if (isDragging) {
                    isDragging = false;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    moveIndicator(true);
                    requestLayout();
                } else {
                    View pressed = pressedView;
                    View target = null;
                    if (pressed != null && pressed == findSegmentAt(event.getX(), segments)) {
                        target = pressed;
                    }
                    pressedView = null;
                    if (target != null && target != selectedView) {
                        selectedView = target;
                        moveIndicator(true);
                        requestLayout();
                        Function1 onSegmentSelected = this.onSegmentSelected;
                        if (onSegmentSelected != null) {
                            onSegmentSelected.invoke(target);
                        }
                    }
                }
                // Called on both branches so accessibility sees a click for every completed
                // gesture.
                super.performClick();
                return true;
            }
            case 2: {
                if (isDragging) {
                    float dx = event.getX() - downX;
                    // The indicator is clamped between the left edges of the first and last
                    // visible segments. Example: three 100 px segments at 0, 100 and 200, a start
                    // of 100 and dx +130 give 230, clamped to 200. The center is then 250, which
                    // matches the third segment's center exactly, so the third segment is
                    // selected.
                    float minX = ((View) CollectionsKt.first(segments)).getLeft();
                    float maxX = ((View) CollectionsKt.last(segments)).getLeft();
                    indicator.setTranslationX(RangesKt.coerceIn(startTranslationX + dx, minX, maxX));
                    float center = indicator.getTranslationX() + indicator.getWidth() / 2.f;
                    View target = null;
                    float bestDistance = Float.MAX_VALUE;
                    for (Object obj : segments) {
                        float distance = Math.abs((((View) obj).getLeft() + ((View) obj).getWidth() / 2.f) - center);
                        // The strict comparison keeps the earlier segment on a tie.
                        if (Float.compare(bestDistance, distance) > 0) {
                            target = (View) obj;
                            bestDistance = distance;
                        }
                    }
                    // The listener fires during the drag each time the nearest segment changes,
                    // while the indicator keeps following the finger.
                    if (target != null && target != selectedView) {
                        selectedView = target;
                        Function1 onSegmentSelected = this.onSegmentSelected;
                        if (onSegmentSelected != null) {
                            onSegmentSelected.invoke(target);
                        }
                    }
                } else if (Math.abs(event.getX() - downX) > touchSlop) {
                    pressedView = null;
                }
                return true;
            }
            // ACTION_CANCEL drops the press and, if dragging, releases the parent and slides the
            // indicator back onto the current selection.
            case 3: {
                pressedView = null;
                if (isDragging) {
                    isDragging = false;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    moveIndicator(true);
                    requestLayout();
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public final void setOnSegmentSelected(Function1 onSegmentSelected) {
        this.onSegmentSelected = onSegmentSelected;
    }

    public SlidingSegmentedControl(Context context) {
        this(context, null, 2, null);
    }

    /**
     * When bit 2 of i is set, attributeSet is replaced by null; marker is ignored.
     */
    public SlidingSegmentedControl(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public SlidingSegmentedControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = new View(context);
        view.setBackgroundResource(R.drawable.bg_segment_selected);
        view.setElevation(view.getResources().getDisplayMetrics().density);
        // Hidden (GONE) until a selection gives it a place.
        view.setVisibility(8);
        this.indicator = view;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
