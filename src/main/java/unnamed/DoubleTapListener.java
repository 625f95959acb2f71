package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvetec.ang.ui.MainActivity;

/**
 * A double tap on the main screen smoothly scrolls the server list back to its first item.
 * Single-tap and double-tap-event callbacks return false, so those gestures are left for other
 * handlers.
 */
public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final MainActivity activity;

    public DoubleTapListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        this.activity.getBinding().serverList.smoothScrollToPosition(0);
        // Returning true marks the double tap as consumed.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
