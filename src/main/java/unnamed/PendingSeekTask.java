/*
 * Scrolls the target's view to a stored position once its document is loaded; until then, each run
 * queues a new task with the same coordinates on the target's pending list.
 */
package unnamed;

public final class PendingSeekTask implements Runnable2 {
    public final ActionTarget target;
    public final int zoomX;
    public final int zoomY;

    public PendingSeekTask(ActionTarget actionTarget, int zoomX, int zoomY) {
        this.target = actionTarget;
        this.zoomX = zoomX;
        this.zoomY = zoomY;
    }

    @Override
    public final void run() {
        ActionTarget actionTarget = this.target;
        LoadedDocument document = actionTarget.document;
        int x = this.zoomX;
        int y = this.zoomY;
        if (document != null) {
            // 0.99f is added to y, so the scroll call gets a float y.
            actionTarget.view.scrollTo(x, y + 0.99f);
        } else {
            // not loaded yet, retry once it is
            actionTarget.pendingTasks.add(new PendingSeekTask(actionTarget, x, y));
        }
    }
}
