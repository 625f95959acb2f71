package unnamed;

public interface SuspendFunction1 extends kotlin.Function {
    Object invoke(Object p1);
}
