/*
 * Runnable that delivers one SurfaceEvent for a captured surface to a consumer, choosing the event
 * kind from eventCode.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceEventDispatch implements Runnable {
    public final int eventCode;
    public final ValueConsumer consumer;
    public final Surface surface;

    public SurfaceEventDispatch(final ValueConsumer consumer, final Surface surface, final int eventCode) {
        this.eventCode = eventCode;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 map to kinds 2 and 3; every other code, for example 5 or -1, maps to kind
        // 4.
        switch (eventCode) {
            case 0:
                consumer.accept(new SurfaceEvent(2, surface));
                break;
            case 1:
                consumer.accept(new SurfaceEvent(3, surface));
                break;
            default:
                consumer.accept(new SurfaceEvent(4, surface));
                break;
        }
    }
}
