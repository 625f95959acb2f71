/*
 * Connects crash reporting to an analytics connector and tracks event listeners through a shared
 * AnalyticsState. registerListener takes the connector from the deferred provider and registers a
 * ConnectorListener, first under the "clx" origin and then under "crash". If either registration
 * succeeds, it builds a ListenerRegistry and an EventForwarder and moves the queued listeners into
 * the registry. It then installs both as the state's listener source and bundle sink. Until that
 * swap, addListener queues listeners in the state's pending list. forwardBundle always hands
 * bundles to whatever bundle sink the state holds at the moment.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public final class AnalyticsListenerBridge implements ListenerSource, BundleSink, ProviderHandler {
    /**
     * Shared with other code; every read and write of its listener source and pending list here
     * happens while holding its monitor.
     */
    public final AnalyticsState state;

    public AnalyticsListenerBridge(AnalyticsState state) {
        this.state = state;
    }

    @Override
    public void registerListener(DeferredProvider provider) {
        AnalyticsState state = this.state;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Blocks until the deferred provider yields the connector, which is then used both as the
        // callback's target and as the registration target.
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        IndexedCallback callback = new IndexedCallback(15, connector);
        ConnectorListener listener = new ConnectorListener(11, false);
        AnalyticsConnectorImpl connectorImpl = (AnalyticsConnectorImpl) connector;
        // Falls back to the legacy "crash" origin when "clx" cannot be registered.
        ListenerHandle handle = connectorImpl.registerOrigin("clx", listener);
        // A null handle means the "clx" origin could not be registered, so the "crash" origin is
        // tried with the same listener.
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = connectorImpl.registerOrigin("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        // A handle from either origin counts as success; when both attempts return null, control
        // falls through to the warning below.
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            ListenerRegistry registry = new ListenerRegistry();
            EventForwarder forwarder = new EventForwarder(callback);
            // Locks the same monitor as addListener, so replaying the pending listeners and
            // swapping the source happen as one step. A listener added concurrently is either
            // queued before the replay or sent straight to the new registry, so none is lost.
            synchronized (state) {
                for (EventListener pending : (ArrayList<EventListener>) state.pendingListeners) {
                    registry.addListener(pending);
                }
                // Wires the connector listener to the new registry and forwarder before the state
                // exposes them, so events reaching the listener already have somewhere to go.
                listener.breadcrumbTarget = registry;
                listener.eventTarget = forwarder;
                state.listenerSource = registry;
                state.bundleSink = forwarder;
            }
            return;
        }
        Log.w("FirebaseCrashlytics",
                "Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public void forwardBundle(Bundle bundle) {
        ((BundleSink) state.bundleSink).forwardBundle(bundle);
    }

    @Override
    public void addListener(EventListener listener) {
        AnalyticsState state = this.state;
        synchronized (state) {
            // While registration has not succeeded, the source is still the disabled one, so the
            // listener is also queued for replay into the registry later. It is still passed to
            // the current source afterwards in every case.
            if ((ListenerSource) state.listenerSource instanceof DisabledListenerSource) {
                ((ArrayList) state.pendingListeners).add(listener);
            }
            ((ListenerSource) state.listenerSource).addListener(listener);
        }
    }
}
