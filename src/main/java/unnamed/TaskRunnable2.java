/*
 * A Runnable whose job depends on kind, which each constructor fixes. Kind 0 hands a
 * MainThreadTask to an executor. Kind 1 delivers a lifecycle event to a sink once. Kind 2 waits
 * for a swipe-dismiss drag to settle, then may notify the listener.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.concurrent.Executor;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;
    /**
     * For kind 1, done marks the event as delivered. For kind 2, it decides whether onDismiss
     * fires after the drag settles.
     */
    public boolean done;

    public TaskRunnable2(EventSink eventPort, LifecycleEvent event) {
        kind = 1;
        eventPort.getClass();
        event.getClass();
        this.target = eventPort;
        this.payload = event;
    }

    @Override
    public void run() {
        Object t = target;
        Object event = payload;
        switch (kind) {
            case 0:
                ((Executor) t).execute(new MainThreadTask(6, this));
                return;
            case 1:
                // done stops a repeated run from sending the same event twice.
                if (!done) {
                    ((EventSink) t).accept((LifecycleEvent) event);
                    done = true;
                }
                return;
            default:
                {
                    View view = (View) t;
                    SwipeDismissBehavior behavior = (SwipeDismissBehavior) event;
                    DragHelper dragHelper = behavior.viewDragHelper;
                    if (dragHelper != null && dragHelper.isDragging()) {
                        // While the drag helper still reports dragging, this runnable is posted
                        // again for the next animation frame, so the branch polls until the drag
                        // stops.
                        view.postOnAnimation(this);
                    } else if (done) {
                        ContextProvider listener = behavior.listener;
                        if (listener != null) {
                            listener.onDismiss(view);
                        }
                    }
                }
        }
    }

    /**
     * z sets done, which decides whether the listener is told once the drag stops.
     */
    public TaskRunnable2(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        kind = 2;
        this.payload = swipeDismissBehavior;
        this.target = view;
        this.done = z;
    }

    public TaskRunnable2(TaskSource taskSource, ExecutorHolder executorHolder) {
        kind = 0;
        this.payload = taskSource;
        this.done = false;
        this.target = executorHolder;
    }
}
