package com.belvetec.ang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valrero.proxy.R;

import unnamed.LazyHolder;
import unnamed.ServiceButtonSupplier;
import unnamed.ServiceIcon;

// The connect/disconnect button of the main screen: one icon per service state, loaded once.
public final class ServiceButton extends FloatingActionButton {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_STOPPING = 3;
    public static int defaultState = STATE_IDLE;

    public final LazyHolder<ServiceIcon> idleIcon = new LazyHolder<>(new ServiceButtonSupplier(this, 0));
    public final LazyHolder<ServiceIcon> runningIcon = new LazyHolder<>(new ServiceButtonSupplier(this, 1));
    public final LazyHolder<ServiceIcon> connectingIcon = new LazyHolder<>(new ServiceButtonSupplier(this, 2));
    public final LazyHolder<ServiceIcon> stoppedIcon = new LazyHolder<>(new ServiceButtonSupplier(this, 3));
    public int state = defaultState;

    public ServiceButton(Context context) {
        super(context);
    }

    public ServiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final ServiceIcon loadIcon(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        return drawable == null ? null : new ServiceIcon(drawable.mutate(), 0);
    }

    public final ServiceIcon loadTinted(int colorRes) {
        ServiceIcon icon = loadIcon(R.drawable.ic_service_idle);
        return icon == null ? null : new ServiceIcon(icon.drawable, ContextCompat.getColor(getContext(), colorRes));
    }

    public static ServiceIcon loadRunningIcon(ServiceButton button) {
        return button.loadTinted(R.color.colorSuccess);
    }

    public static ServiceIcon loadConnectingIcon(ServiceButton button) {
        return button.loadTinted(R.color.colorAccent);
    }

    public static ServiceIcon loadStoppedIcon(ServiceButton button) {
        return button.loadTinted(R.color.colorError);
    }

    public final void setState(int newState) {
        state = newState;
        LazyHolder<ServiceIcon> holder;
        switch (newState) {
            case STATE_RUNNING: holder = runningIcon; break;
            case STATE_CONNECTING: holder = connectingIcon; break;
            case STATE_STOPPING: holder = stoppedIcon; break;
            default: holder = idleIcon; break;
        }
        ServiceIcon icon = holder.getValue();
        if (icon == null) return;
        setImageDrawable(icon.drawable);
        setImageTintList(icon.tint == 0 ? null : ColorStateList.valueOf(icon.tint));
    }
}
