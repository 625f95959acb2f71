/*
 * Base for components owned by a MeasurementService that need its runner, playlist, handler
 * scheduler or data store. Each getter casts owner to MeasurementService, passes the component
 * through the service's static check, and returns it. checkOnWorkerThread checks the runner first
 * and then delegates the thread check to it.
 */
package unnamed;

public abstract class ComponentAccessor extends AdCallback {
    @Override // unnamed.AdCallback
    public final void checkOnWorkerThread() {
        MeasurementService service = (MeasurementService) this.owner;
        ServiceRunner runner = service.runner;
        MeasurementService.checkRunner(runner);
        runner.checkOnWorkerThread();
    }

    public final Playlist getPlaylist() {
        MeasurementService service = (MeasurementService) this.owner;
        Playlist playlist = service.playlist;
        MeasurementService.checkComponent(playlist);
        return playlist;
    }

    public final HandlerScheduler getHandlerScheduler() {
        MeasurementService service = (MeasurementService) this.owner;
        HandlerScheduler handlerScheduler = service.handlerScheduler;
        MeasurementService.checkComponent(handlerScheduler);
        return handlerScheduler;
    }

    public final DataStoreComponent getDataStore() {
        MeasurementService service = (MeasurementService) this.owner;
        DataStoreComponent dataStore = service.dataStore;
        MeasurementService.checkComponent(dataStore);
        return dataStore;
    }

    /**
     * Hands the service to the base class as owner, which is what makes the casts in the getters
     * hold for instances built here.
     */
    public ComponentAccessor(MeasurementService service) {
        super(service);
    }
}
