package unnamed;

public interface CoroutineContinuation {

    CoroutineContext getContext();

    void resumeWith(Object obj);
}
