/*
 * Ties an image request for an ImageView to a Lifecycle and a coroutine Job. The shared state is
 * the view's ViewTargetRequestManager from RequestManagerRegistry. start registers lifecycle
 * observers and makes this the view's current request, after cancelling and unhooking any earlier
 * one. onDestroy swaps the manager's job for a new main-thread launch and clears its request.
 * dispose acts only on a detached view.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineDispatcher;
import java.util.concurrent.CancellationException;

public final class ViewTargetRequestDisposable implements RequestDisposable {
    public final ImageRequest request;
    public final RequestTarget target;
    public final ImageViewAnimationTarget viewTarget;
    public final Lifecycle lifecycle;
    public final Job job;

    public ViewTargetRequestDisposable(ImageRequest imageRequest, RequestTarget requestTarget, ImageViewAnimationTarget imageViewAnimationTarget, Lifecycle lifecycle2, Job job2) {
        this.request = imageRequest;
        this.target = requestTarget;
        this.viewTarget = imageViewAnimationTarget;
        this.lifecycle = lifecycle2;
        this.job = job2;
    }

    @Override
    public void dispose() {
        // On an attached view this returns without doing anything. On a detached view it unhooks
        // the previous current request, installs this one, then throws CancellationException.
        if (!this.viewTarget.imageView.isAttachedToWindow()) {
            ViewTargetRequestManager requestManager = RequestManagerRegistry.getRequestManager(this.viewTarget.imageView);
            ViewTargetRequestDisposable viewTargetRequestDisposable = requestManager.current;
            if (viewTargetRequestDisposable != null) {
                Lifecycle lifecycle2 = viewTargetRequestDisposable.lifecycle;
                // cancel(null) cancels the job without a specific cause.
                viewTargetRequestDisposable.job.cancel(null);
                ImageViewAnimationTarget imageViewAnimationTarget = viewTargetRequestDisposable.viewTarget;
                if (imageViewAnimationTarget != null) {
                    lifecycle2.removeObserver(imageViewAnimationTarget);
                }
                lifecycle2.removeObserver(viewTargetRequestDisposable);
            }
            requestManager.current = this;
            throw new CancellationException("'ViewTarget.view' must be attached to a window.");
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        ViewTargetRequestManager requestManager = RequestManagerRegistry.getRequestManager(this.viewTarget.imageView);
        // The manager lock keeps the job swap and the request reset together when callers run
        // concurrently.
        synchronized (requestManager) {
            Job timeoutJob = requestManager.job;
            // The old job is cancelled before the new launch, so each manager keeps at most one
            // job started here.
            if (timeoutJob != null) {
                timeoutJob.cancel(null);
            }
            GlobalScope globalScope = GlobalScope.INSTANCE;
            Dispatchers coroutineDispatcher = Dispatchers.INSTANCE;
            // The job is launched in GlobalScope on the immediate main dispatcher, so it may run
            // at once when already on the main thread.
            requestManager.job = CoroutineUtils.launch(globalScope, Dispatchers.getMain().getImmediate(), null, new ActivityTaskParams(requestManager, null, 19), 2);
            // Cleared under the same lock as the job swap.
            requestManager.request = null;
        }
    }

    @Override
    public void start() {
        Lifecycle lifecycle2 = this.lifecycle;
        lifecycle2.addObserver(this);
        ImageViewAnimationTarget imageViewAnimationTarget = this.viewTarget;
        // The view target is removed and added again so that it is registered after this object in
        // the lifecycle's observer order.
        if (imageViewAnimationTarget != null) {
            lifecycle2.removeObserver(imageViewAnimationTarget);
            lifecycle2.addObserver(imageViewAnimationTarget);
        }
        ViewTargetRequestManager requestManager = RequestManagerRegistry.getRequestManager(this.viewTarget.imageView);
        ViewTargetRequestDisposable viewTargetRequestDisposable = requestManager.current;
        // The earlier request loses its job and both of its observers before this object takes its
        // place as current.
        if (viewTargetRequestDisposable != null) {
            Lifecycle lifecycle3 = viewTargetRequestDisposable.lifecycle;
            viewTargetRequestDisposable.job.cancel(null);
            ImageViewAnimationTarget imageViewAnimationTarget2 = viewTargetRequestDisposable.viewTarget;
            if (imageViewAnimationTarget2 != null) {
                lifecycle3.removeObserver(imageViewAnimationTarget2);
            }
            lifecycle3.removeObserver(viewTargetRequestDisposable);
        }
        requestManager.current = this;
    }
}
