package unnamed;

public interface ChildFactory extends ah1 {
    ah1 create(tj0 coroutineContext, int i, yz bufferOverflow);
}
