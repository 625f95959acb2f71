/*
 * Callback that receives an operation's result object when it succeeds.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess(Object result);
}
