package com.belvetec.ang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import unnamed.StatsBarAction;

// The traffic bar at the bottom of the main screen; show() and hide() slide it in and out.
public final class StatsBar extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    public final HideBottomViewOnScrollBehavior<StatsBar> behavior = new HideBottomViewOnScrollBehavior<>();

    public StatsBar(Context context) {
        super(context);
    }

    public StatsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public HideBottomViewOnScrollBehavior<StatsBar> getBehavior() {
        return behavior;
    }

    public final void show() {
        post(() -> new StatsBarAction(this, 0).invoke());
    }

    public final void hide() {
        post(() -> new StatsBarAction(this, 1).invoke());
    }
}
