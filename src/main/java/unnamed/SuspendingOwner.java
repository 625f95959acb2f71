package unnamed;

public interface SuspendingOwner {
    Object execute(Object a, Object b, BaseContinuation continuation);
}
