package unnamed;

public interface ScopeOwner extends SessionInfoProvider {
    CoroutineScope getScope();
}
