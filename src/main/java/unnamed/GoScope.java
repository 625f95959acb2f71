/*
 * ScopeBase subclass that passes its ScopeSource straight to the base constructor.
 */
package unnamed;

public final class GoScope extends ScopeBase {
    public GoScope(ScopeSource scopeSource) {
        super(scopeSource);
    }
}
