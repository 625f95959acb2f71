/*
 * Builds one process-wide ServiceGraph at class load. It gets a coroutine scope, a callback, a
 * factory and a lock object.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
public abstract class ComponentRegistry2 {
   public static final ServiceGraph registry;

   static {
      // The Job has no parent, so cancelling another scope does not cancel this one.
      JobContext job = JobKt.Job(null);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      // The scope's work runs on the IO dispatcher.
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
      GraphCallback callback = new GraphCallback(13);
      GraphFactory factory = new GraphFactory(24);
      ServiceGraph graph = new ServiceGraph();
      graph.scope = scope;
      graph.callback = callback;
      graph.factory = factory;
      graph.lock = new Object();
      registry = graph;
   }
}
