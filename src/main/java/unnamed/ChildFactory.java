package unnamed;

public interface ChildFactory extends ah1 {
    ah1 create(kotlin.coroutines.CoroutineContext coroutineContext, int i, yz bufferOverflow);
}
