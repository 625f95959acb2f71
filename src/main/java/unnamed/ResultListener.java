/*
 * Callback that receives one result value as an untyped Object.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
