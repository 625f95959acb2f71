/*
 * Contract for running a task on a given executor and for removing a task again.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorDispatcher {

    void dispatch(Executor executor, DispatchTask task);
    void removeTask(DispatchTask task);
}
