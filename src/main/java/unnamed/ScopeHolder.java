/*
 * Creates one shared FlowState at class load, running on a coroutine scope made from a fresh job
 * plus the IO dispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
public abstract class ScopeHolder
{
    public static final FlowState state;
    
    static {
        state = new FlowState(CoroutineScopeKt.CoroutineScope(Jobs.newJob().plus(Dispatchers.getIO())), new ScopeAction(0));
    }
}
