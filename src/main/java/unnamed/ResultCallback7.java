/*
 * Callback interface with a single method that takes a ResultPayload.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(ResultPayload result);
}
