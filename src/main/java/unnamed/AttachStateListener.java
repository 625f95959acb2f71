/*
 * A single attach-state listener whose integer kind, fixed at construction, chooses the branch and
 * the type the target is cast to. On attach, kind 1 registers a touch-exploration listener, kind 2
 * requests insets once and kind 5 starts a session. On detach, kinds 0 and any unlisted kind
 * remove a global layout listener, kinds 1, 3 and 4 remove touch-exploration callbacks, and kind 5
 * cancels any active job in the session state before stopping it. The kind and target must agree,
 * or the first callback that casts the target throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class AttachStateListener
implements View.OnAttachStateChangeListener {
    /**
     * Branch selector for both callbacks; 0 to 5 have their own cases, and any other value goes to
     * default.
     */
    public final int kind;
    /**
     * Object the callbacks act on; its required type depends on kind.
     */
    public final Object target;

    // Unused no-op hooks.
    private final void ignoreAttach(View view) {}

    private final void ignoreDetach(View view) {}

    private final void ignoreInsets(View view) {}

    private final void ignoreLayout(View view) {}

    private final void ignoreScroll(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        int kind = this.kind;
        Object target = this.target;
        // On attach, kinds 0, 3 and 4 and any unlisted kind do nothing.
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                TouchExplorationView explorationView = (TouchExplorationView) target;
                AccessibilityManager accessibilityManager = explorationView.accessibilityManager;
                // Registers only when a listener exists, a manager is known and the view is still
                // attached, so a view that was detached again before this ran is not registered.
                if (explorationView.touchListener != null && accessibilityManager != null && explorationView.isAttachedToWindow()) {
                    accessibilityManager.addTouchExplorationStateChangeListener(explorationView.touchListener);
                }
                return;
            }
            case 2: {
                View insetsView = (View) target;
                // Removes itself first, so the insets request is made only on the first attach.
                insetsView.removeOnAttachStateChangeListener(this);
                WeakHashMap views = ViewRegistry.views;
                insetsView.requestApplyInsets();
                return;
            }
            case 3:
            case 4: {
                break;
            }
            case 5: {
                // The getClass call makes a null view throw NullPointerException before the
                // session is touched.
                view.getClass();
                ViewBoundSession session = (ViewBoundSession) target;
                // A released session is left alone, and start failures go to onError instead of
                // escaping the framework callback.
                if (!session.released) {
                    try {
                        session.start();
                    } catch (Throwable e) {
                        session.onError();
                    }
                }
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                AnchoredPopup popup = (AnchoredPopup) target;
                ViewTreeObserver treeObserver = popup.treeObserver;
                // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                // used, so the view's current observer is fetched before the layout listener is
                // removed.
                if (treeObserver != null) {
                    if (!treeObserver.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                }
                // Unregisters itself so this cleanup runs only once.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1: {
                TouchExplorationView explorationView = (TouchExplorationView) target;
                AccessibilityManager.TouchExplorationStateChangeListener touchListener = explorationView.touchListener;
                if (touchListener != null) {
                    AccessibilityManager accessibilityManager = explorationView.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                    }
                }
                return;
            }
            case 2: {
                break;
            }
            case 3: {
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationCallback callback = hideBottomViewOnScrollBehavior.h;
                // The stored callback is cleared only after it has been removed from a manager, so
                // a later detach skips it.
                if (callback != null) {
                    AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.g;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(callback);
                        hideBottomViewOnScrollBehavior.h = null;
                    }
                }
                break;
            }
            case 4: {
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationCallback callback = hideViewOnScrollBehavior.c;
                // Same cleanup as kind 3, but for the other behavior's fields.
                if (callback != null) {
                    AccessibilityManager accessibilityManager = hideViewOnScrollBehavior.b;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(callback);
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                return;
            }
            case 5: {
                view.getClass();
                ViewBoundSession session = (ViewBoundSession) target;
                if (!session.released) {
                    try {
                        AtomicReference stateRef = (AtomicReference) session.stateHolder.value;
                        // Mark a running job as cancelled and bump the revision atomically.
                        while (true) {
                            SessionState current = (SessionState) stateRef.get();
                            current.getClass();
                            SessionState cancelled;
                            // With no active job there is nothing to cancel, so the loop exits and
                            // stop and finish run directly.
                            if (current.activeJob == null) {
                                cancelled = null;
                            } else {
                                cancelled = SessionState.copy(current, 0L, null, false, 0L, 0L, null, 0L, 0L, 0L, "cancelled", 6015);
                            }
                            if (cancelled == null) {
                                break;
                            }
                            // The second copy sets the revision to one more than the value just
                            // read; for example, revision 4 becomes 5.
                            SessionState next = SessionState.copy(cancelled, 1L + current.revision, null, false, 0L, 0L, null, 0L, 0L, 0L, null, 8189);
                            // The swap succeeds only if no other thread has replaced the state. If
                            // one has, the outer loop re-reads the state and rebuilds both copies
                            // from the new value.
                            do {
                                if (stateRef.compareAndSet(current, next)) {
                                    session.stop();
                                    session.finish();
                                    return;
                                }
                            } while (stateRef.get() == current);
                        }
                        // Reached only when no job was active, so the state is left unchanged.
                        session.stop();
                        session.finish();
                        return;
                    } catch (Throwable e) {
                        // Any failure while cancelling or stopping goes to onError instead of
                        // being thrown to the view.
                        session.onError();
                    }
                }
                return;
            }
            default: {
                // Every kind not matched above, including values above 5, is treated as this
                // delegate.
                BottomDrawerDelegate bottomDrawerDelegate = (BottomDrawerDelegate) target;
                ViewTreeObserver treeObserver = bottomDrawerDelegate.treeObserver;
                if (treeObserver != null) {
                    if (!treeObserver.isAlive()) {
                        bottomDrawerDelegate.treeObserver = view.getViewTreeObserver();
                    }
                    bottomDrawerDelegate.treeObserver.removeGlobalOnLayoutListener(bottomDrawerDelegate.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
