/*
 * Callback that receives one result object of any type through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object result);
}
