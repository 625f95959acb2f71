package unnamed;

import kotlin.coroutines.Continuation;

public interface ContinuationOwner {
    Object resumeWith(Object value, Continuation continuation);
}
