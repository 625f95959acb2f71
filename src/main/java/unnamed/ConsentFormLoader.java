/*
 * Builds the objects that load a consent form from the shared dependency graph and the resources
 * held in consentFormRef, then starts a load that is marked for caching. loadForm can only work
 * once consentFormRef has been filled; if it is empty, the method logs an error and returns. The
 * resulting FormSession has cacheRequested set and is posted to MainHandlerHolder.HANDLER inside a
 * PostedTask that also holds this loader.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader {
    public final ComponentProvider consentInformation;
    public final Executor executor;

    public final AtomicReference consentFormRef = new AtomicReference<>();

    public final AtomicReference errorRef = new AtomicReference<>();

    public ConsentFormLoader(ComponentProvider componentProvider, Executor executor) {
        this.consentInformation = componentProvider;
        this.executor = executor;
    }

    public final void loadForm() {
        ConsentFormResources resources = (ConsentFormResources)this.consentFormRef.get();
        if (resources == null) {
            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
            return;
        }
        DependencyGraph graph = (DependencyGraph)((LazyProvider)this.consentInformation.get()).delegate;
        ValueFactory appFactory = (ValueFactory)graph.appFactory;
        // This one cached provider around the app factory is shared by the loader factory, the
        // dispatcher and the bundle.
        CachedProvider cachedProvider = CachedProvider.of(new LazyProvider(16, appFactory));
        ValueFactory resourcesFactory = new ValueFactory(resources);
        // formProvider starts without a delegate and is passed into FormLoaderFactory first. Its
        // delegate becomes the bundle only at the end, which lets the factory and the bundle refer
        // to each other.
        LazyProvider formProvider = new LazyProvider(22);
        ValueFactory graphAppFactory = (ValueFactory)graph.appFactory;
        CachedProvider storeProvider = (CachedProvider)graph.storeProvider;
        ModuleProvider module = (ModuleProvider)graph.module;
        CachedProvider infoProvider = (CachedProvider)graph.infoProvider;
        FormLoaderFactory loaderFactory = new FormLoaderFactory(graphAppFactory, cachedProvider, storeProvider, module, formProvider, infoProvider);
        TaggedDispatcher dispatcher = new TaggedDispatcher(cachedProvider, loaderFactory, 15, false);
        CachedProvider handlerProvider = (CachedProvider)graph.handler;
        CachedProvider loaderProvider = (CachedProvider)graph.loaderProvider;
        CachedProvider bundleProvider = CachedProvider.of(new ComponentBundle(graphAppFactory, handlerProvider, cachedProvider, infoProvider, resourcesFactory, dispatcher, loaderProvider));
        // The delegate is set only once; if a provider is already there, raiseAlreadySet is called
        // instead of replacing it.
        if ((CachedProvider)formProvider.delegate == null) {
            formProvider.delegate = bundleProvider;
            // get() resolves through the delegate assigned on the line above, so it must come
            // after that assignment.
            FormSession formSession = (FormSession)formProvider.get();
            formSession.cacheRequested = true;
            MainHandlerHolder.HANDLER.post(new PostedTask(this, 15, formSession));
            return;
        }
        ProviderErrors.raiseAlreadySet();
    }
}
