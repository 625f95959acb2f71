/*
 * Delayed touch callback that runs one of two actions on the listener target, chosen by kind. It
 * either stops the parent view from intercepting the gesture, or takes over a press by cancelling
 * the view's own touch handling.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class DelayedTouchAction implements Runnable {
    public final int kind;
    public final tj1 target;

    public DelayedTouchAction(tj1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        tj1 listener = this.target;
        // Kind 0 only touches the parent; every other kind takes the default path.
        switch (i) {
            case 0:
                ViewParent parent = listener.d.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            default:
                listener.a();
                View view = listener.d;
                // The takeover happens only for an enabled view that is not long-clickable and
                // when listener.c() returns true; otherwise nothing runs after listener.a().
                if (view.isEnabled() && !view.isLongClickable() && listener.c()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 is ACTION_CANCEL, sent so the view drops its own press handling;
                    // the event is recycled right after and must not be kept.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    // g records that the takeover happened.
                    listener.g = true;
                    break;
                }
                break;
        }
    }
}
