package unnamed;

import com.belvetec.ang.ui.MainActivity;

/** Scrolls the main list to the target (smoothly when smooth), then runs the follow-up. */
public final class PendingScrollTask implements Runnable {
    public final Clock then;
    public final ScrollTarget target;
    public final MainActivity activity;
    public final boolean smooth;

    public PendingScrollTask(Clock then, ScrollTarget target, MainActivity activity, boolean smooth) {
        this.then = then; this.target = target; this.activity = activity; this.smooth = smooth;
    }

    @Override
    public void run() {
        if (smooth) activity.getBinding().serverList.smoothScrollToPosition(target.position);
        else activity.getBinding().serverList.scrollToPosition(target.position);
        if (then != null) then.invoke();
    }
}
