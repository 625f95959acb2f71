package unnamed;

import kotlin.Result;
import kotlin.ResultKt;

/** Helpers over a boxed kotlin.Result value as compiled code passes it (a Result.Failure or the value). */
public final class ResultUtils {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
