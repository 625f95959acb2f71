package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.CoroutineContext;
import java.io.Serializable;

/**
 * Serialized form of a combined coroutine context; resolves to the fold of its elements.
 */
public final class CombinedContext implements Serializable {
    private static final long serialVersionUID = 0L;

    public final CoroutineContext[] array;

    public CombinedContext(CoroutineContext[] array) {
        this.array = array;
    }

    private Object readResolve() {
        CoroutineContext[] elements = this.array;
        CoroutineContext result = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext element : elements) {
            result = result.plus(element);
        }
        return result;
    }
}
