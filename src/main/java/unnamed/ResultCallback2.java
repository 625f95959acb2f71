/*
 * Single-method callback that receives a FetchResult.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(FetchResult result);
}
