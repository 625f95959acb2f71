/*
 * Runs one of two operations on a DeviceController and reports the outcome through a Completer.
 * Kind 0 releases the controller: it creates the controller's release future if none exists yet,
 * acts on the current state (for most states it sets state 2 and closes), and then forwards that
 * future to the Completer. Any other kind sets the Completer to whether the attached session, if
 * there is one, is marked attached in attachState.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionTask implements Runnable {
    public final int kind;
    public final DeviceController owner;
    public final Completer callback;

    public ActionTask(DeviceController owner, Completer callback, int n) {
        this.kind = n;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                DeviceController controller = this.owner;
                Completer promise = this.callback;
                boolean present = false;
                AttachedSession session = controller.attachedSession;
                // With no attached session the Completer gets false.
                if (session != null) {
                    String sessionId = DeviceController.sessionId(session);
                    present = controller.attachState.isAttached(sessionId);
                }
                promise.set(present);
                return;
            }
            case 0:
        }
        // Release: create the release future once, then act on the current state
        DeviceController controller = this.owner;
        Completer promise = this.callback;
        // The future is created only by the first release and reused after that, so repeated
        // releases forward the same future; when state equals 1, an already completed future is
        // used instead of a new one.
        if (controller.releaseFuture == null) {
            if (controller.state != 1) {
                controller.releaseFuture = ProofParser.future(new ReleaseCallback(controller, 0));
            } else {
                controller.releaseFuture = CompletedFuture.DONE;
            }
        }
        PendingResult future = controller.releaseFuture;
        switch (FormatUtils.index(controller.state)) {
            case 1, 5, 6, 7, 8: {
                boolean connectorConnected;
                if (controller.reopenTracker.cancelPending()) {
                    connectorConnected = true;
                } else {
                    // No pending reopen was cancelled, so closing can still finish now, but only
                    // if a connection holder exists and its cancelled flag is false.
                    ConnectionHolder connectorHolder = (ConnectionHolder) controller.pendingClose.holder;
                    connectorConnected = connectorHolder != null && !((AtomicBoolean) connectorHolder.cancelled).get();
                }
                // The holder is read before this reset, so the decision uses the pending close as
                // it stood before reset() ran.
                controller.pendingClose.reset();
                controller.setState(2);
                // Without a live connector the state is still set to 2, but finishClose is not
                // called here.
                if (connectorConnected) {
                    AppState.check(null, controller.closingSessions.isEmpty());
                    controller.finishClose();
                    break;
                }
                break;
            }
            case 2, 3, 4: {
                boolean deviceClosed = controller.device == null;
                AppState.check(null, deviceClosed);
                controller.setState(2);
                AppState.check(null, controller.closingSessions.isEmpty());
                controller.finishClose();
                break;
            }
            case 9, 10: {
                controller.setState(2);
                controller.closeDevice();
                break;
            }
            // Other states are only logged; the release future is still forwarded to the Completer
            // below.
            default: {
                controller.debugLog("release() ignored due to being in state: " + FormatUtils.label(controller.state));
            }
        }
        EncodedTextDecoder.forward(future, promise);
    }
}
