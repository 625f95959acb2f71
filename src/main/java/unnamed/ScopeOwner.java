/*
 * Adds access to a coroutine scope on top of the session information contract.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
public interface ScopeOwner extends SessionInfoProvider {
    CoroutineScope getScope();
}
