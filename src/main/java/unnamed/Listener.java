/*
 * Single-method callback that receives a ForwardingImage.
 */
package unnamed;

public interface Listener {
    void onEvent(ForwardingImage forwardingImage);
}
