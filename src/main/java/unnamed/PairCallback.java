/*
 * Single-method callback that receives a URI string and a key string together.
 */
package unnamed;

public interface PairCallback {

    void onPair(String uri, String key);
}
