/*
 * Abstract, mutable state for a capture session: a callback, settings, an optional input
 * configuration, and containers for surfaces, requests, deferred surfaces and callbacks, plus an
 * int state.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class CameraSessionState
{

    public SessionStateHandler stateCallback;
    public SessionSettings sessionConfig;
    public InputConfiguration inputConfig;
    /**
     * A LinkedHashSet keeps each surface once and keeps the order in which surfaces were added.
     */
    public final LinkedHashSet surfaces;
    public final StateMonitor stateMonitor;
    public final ArrayList captureRequests;
    public final ArrayList deferredSurfaces;
    public final ArrayList callbacks;
    public int state;

    public CameraSessionState()
    {
        surfaces = new LinkedHashSet();
        stateMonitor = new StateMonitor();
        captureRequests = new ArrayList();
        deferredSurfaces = new ArrayList();
        callbacks = new ArrayList();
        // Every new instance starts in state 0 with all containers empty.
        state = 0;
    }
}
