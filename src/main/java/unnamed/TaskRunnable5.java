/*
 * Runnable2 that calls performAction on its target when action is 0 and performAlternateAction for
 * any other action value.
 */
package unnamed;

public final class TaskRunnable5 implements Runnable2 {
    public final int action;
    public final ActionTarget target;

    public TaskRunnable5(ActionTarget actionTarget, int i) {
        this.action = i;
        this.target = actionTarget;
    }

    @Override
    public final void run() {
        int i = this.action;
        ActionTarget actionTarget = this.target;
        switch (i) {
            case 0:
                actionTarget.performAction();
                return;
            default:
                actionTarget.performAlternateAction();
                return;
        }
    }
}
