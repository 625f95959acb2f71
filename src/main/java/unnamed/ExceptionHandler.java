package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Coroutine context element that receives a Throwable together with the context it arose in.
 */
public interface ExceptionHandler extends kotlin.coroutines.CoroutineContext.Element {
    void handleException(kotlin.coroutines.CoroutineContext context, Throwable th) throws IllegalAccessException, InvocationTargetException;
}
