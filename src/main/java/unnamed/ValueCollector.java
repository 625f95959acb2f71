/*
 * Accepts each emitted value through emit, which takes a continuation.
 */
package unnamed;

public interface ValueCollector {
    Object emit(Object obj, CoroutineContinuation continuation);
}
