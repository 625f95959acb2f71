/*
 * Applies a new set of camera options on a controller and reports the outcome through a completer
 * supplied by the caller. run sets the controller's pendingUpdate flag, fails any completer still
 * waiting from an earlier request, and stores the new one. If the controller is active, it submits
 * a session-config update to the SessionControl executor, attaches a MainThreadTask listener on
 * the controller's SerialExecutor, and clears the flag. If the controller is inactive, it returns
 * with the flag still set and the completer held.
 */
package unnamed;

public final class CameraControlUpdateTask implements Runnable {
    public final int type;
    public final CameraOptionsController control;
    public final FutureCompleter options;

    /**
     * The int only selects a switch branch in run, and both branches do the same work, so every
     * value behaves alike.
     */
    public CameraControlUpdateTask(CameraOptionsController cameraOptionsController, FutureCompleter completer, int i) {
        this.type = i;
        this.control = cameraOptionsController;
        this.options = completer;
    }

    @Override
    public final void run() {
        int i = this.type;
        FutureCompleter completer = this.options;
        CameraOptionsController controller = this.control;
        switch (i) {
            case 0: {
                controller.pendingUpdate = true;
                ConfigException configException = new ConfigException("Camera2CameraControl was updated with new options.");
                // Only one completer is outstanding at a time. An earlier one is failed with the
                // ConfigException before it is replaced, so its waiter learns that newer options
                // superseded it.
                FutureCompleter previous = (FutureCompleter) controller.completer;
                if (previous != null) {
                    previous.setException(configException);
                    controller.completer = null;
                }
                controller.completer = completer;
                // While the controller is inactive, no update is sent; pendingUpdate stays true
                // and the new completer simply remains stored.
                if (controller.active) {
                    SessionControl sessionControl = (SessionControl) controller.sessionControl;
                    sessionControl.getClass();
                    // The new completer and its CompleterFuture hold references to each other. The
                    // tag starts as a class and is replaced by a text label only after the
                    // executor accepts the task.
                    FutureCompleter updateCompleter = new FutureCompleter();
                    updateCompleter.cancellation = new SettableResult();
                    CompleterFuture future = new CompleterFuture(updateCompleter);
                    updateCompleter.future = future;
                    updateCompleter.tag = FormatUtils.class;
                    try {
                        sessionControl.executor.execute(new ControlRunnable(sessionControl, 4, updateCompleter));
                        updateCompleter.tag = "updateSessionConfigAsync";
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    EncodedTextDecoder.from(future).addListener(new MainThreadTask(4, controller), (SerialExecutor) controller.executor);
                    // The flag is cleared once the update has been handed off, not when it
                    // finishes.
                    controller.pendingUpdate = false;
                    return;
                } else {
                    return;
                }
            }
            // Same steps as case 0.
            default: {
                controller.pendingUpdate = true;
                ConfigException configException = new ConfigException("Camera2CameraControl was updated with new options.");
                FutureCompleter previous = (FutureCompleter) controller.completer;
                if (previous != null) {
                    previous.setException(configException);
                    controller.completer = null;
                }
                controller.completer = completer;
                if (controller.active) {
                    SessionControl sessionControl = (SessionControl) controller.sessionControl;
                    sessionControl.getClass();
                    FutureCompleter updateCompleter = new FutureCompleter();
                    updateCompleter.cancellation = new SettableResult();
                    CompleterFuture future = new CompleterFuture(updateCompleter);
                    updateCompleter.future = future;
                    updateCompleter.tag = FormatUtils.class;
                    try {
                        sessionControl.executor.execute(new ControlRunnable(sessionControl, 4, updateCompleter));
                        updateCompleter.tag = "updateSessionConfigAsync";
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    EncodedTextDecoder.from(future).addListener(new MainThreadTask(4, controller), (SerialExecutor) controller.executor);
                    controller.pendingUpdate = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
