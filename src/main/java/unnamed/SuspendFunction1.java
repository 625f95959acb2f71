package unnamed;

public interface SuspendFunction1 extends ValueKey {
    Object invoke(Object p1);
}
