/*
 * Contract with two operations: one takes an event with a Lottie value callback, the other takes
 * source and destination key paths, an index and a list.
 */
package unnamed;

import java.util.ArrayList;

public interface Dispatcher {
    void dispatchEvent(Object event, com.airbnb.lottie.value.LottieValueCallback config);

    void handleRequest(com.airbnb.lottie.model.KeyPath source, int index, ArrayList items, com.airbnb.lottie.model.KeyPath destination);
}
