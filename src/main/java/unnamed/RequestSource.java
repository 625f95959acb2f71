/*
 * Suspend-style source that makes requests by two string keys or by a payload object.
 */
package unnamed;

public interface RequestSource {
    Object requestByKeys(String str, String str2, CoroutineContinuation continuation);

    Object requestByRequest(RequestPayload requestPayload, CoroutineContinuation coroutineContinuation);
}
