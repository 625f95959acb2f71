/*
 * Process-wide lifecycle owner: a single static instance counts resumed activities and moves its
 * LifecycleRegistry to ON_RESUME when the first one resumes.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.os.Handler;

/**
 * Lifecycle owner that counts resumed activities and reports ON_RESUME through its registry.
 */
public final class ForegroundLifecycleOwner implements LifecycleOwner {
    public static final ForegroundLifecycleOwner instance = new ForegroundLifecycleOwner();

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public int startedCounter;

    public int resumedCounter;

    /**
     * Starts true, so the very first resume dispatches ON_RESUME.
     */
    public boolean startedActivityWasFinished = true;

    public boolean dispatchEnabled = true;

    public Handler delayHandler;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public final DelayedRunnable delayedRunnable = new DelayedRunnable(13, this);

    /**
     * Only the step from 0 to 1 acts: with the finished flag set it dispatches ON_RESUME and
     * clears the flag, otherwise it cancels a pending delayedRunnable instead of dispatching
     * again. delayHandler must be assigned before that, or getClass throws.
     */
    public void activityResumed() {
        resumedCounter++;

        if (resumedCounter == 1) {
            if (startedActivityWasFinished) {
                registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                startedActivityWasFinished = false;
            } else {
                Handler handler = delayHandler;
                handler.getClass();
                handler.removeCallbacks(delayedRunnable);
            }
        }
    }

    public final MultiTypeDelegate delegate = new MultiTypeDelegate(4, this);
}
