/*
 * Callback that receives a single ResultPayload through accept.
 */
package unnamed;

public interface ResultConsumer {
    void accept(ResultPayload payload);
}
