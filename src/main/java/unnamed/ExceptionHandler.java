package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends ContextElement {
    void handleException(ExecutionContext context, Throwable th) throws IllegalAccessException, InvocationTargetException;
}
