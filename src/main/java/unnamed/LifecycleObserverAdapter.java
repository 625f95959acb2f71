/*
 * Reacts to lifecycle events in one of two modes chosen by the type given at construction. Type 0
 * hands observer, payload, owner and event to HostActivity.dispatchEvent; any other type treats
 * observer as a Dispatcher and payload as a Job, then cancels, pauses or resumes them from the
 * owner's current state.
 */
package unnamed;

import kotlinx.coroutines.Job;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

public final class LifecycleObserverAdapter implements LifecycleStateObserver {

    public LifecycleObserverAdapter(Object obj, int type, @NonNull Object payload) {
        this.type = type;
        this.observer = obj;
        this.event = payload;
    }

    public final int type;
    public final Object observer;
    @NonNull
    public final Object event;

    // Type 0 forwards to the host; otherwise the dispatcher pauses and resumes with the lifecycle.
    @Override
    public final void onResult(@NonNull LifecycleOwner owner, @NonNull LifecycleEvent lifecycleEvent) {
        switch (this.type) {
            case 0:
                HostActivity.dispatchEvent((HostDelegate) observer, (HostActivity) event, owner, lifecycleEvent);
                return;
            default: {
                Dispatcher dispatcher = (Dispatcher) observer;
                Job job = (Job) this.event;
                // A destroyed owner cancels both the job and the dispatcher, with no pause or
                // resume check.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    job.cancel(null);
                    dispatcher.cancel();
                } else {
                    // Negative means below STARTED, e.g. CREATED; STARTED and RESUMED give zero or
                    // more.
                    int code = owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED);
                    if (code < 0) {
                        dispatcher.state.paused = true;
                    } else if (dispatcher.state.paused) {
                        // Resume clears the pause flag and then calls drain; an already finished
                        // dispatcher reaches Preconditions.fail instead.
                        if (!dispatcher.state.finished) {
                            dispatcher.state.paused = false;
                            dispatcher.state.drain();
                        } else {
                            Preconditions.fail("Cannot resume a finished dispatcher");
                        }
                    }
                }
                return;
            }
        }
    }
}
