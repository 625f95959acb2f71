/*
 * Callback interface that receives an integer code and an untyped data object.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(int code, Object data);
}
