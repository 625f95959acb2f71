/*
 * Exposes one BaseActivity through several host interfaces, forwarding view lookup, the view model
 * store, saved state and registry calls to it. The same activity also fills the separate
 * viewModelStoreOwner and savedStateOwner fields.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class ComponentActivityHost extends ConfigParser implements ViewModelStorageOwner, LifecycleSource, RegistryOwner, HostCallbackListener {
    public final BaseActivity activity;

    public final BaseActivity viewModelStoreOwner;
    public final BaseActivity savedStateOwner;
    public final Handler handler;
    public final HostDispatcher dispatcher;

    public ComponentActivityHost(final BaseActivity activity) {
        this.activity = activity;
        // A Handler created with no arguments binds to the Looper of the current thread, so the
        // host must be built on a thread that has one.
        final Handler handler = new Handler();
        this.dispatcher = new HostDispatcher();
        this.viewModelStoreOwner = activity;
        this.savedStateOwner = activity;
        this.handler = handler;
    }

    @Override
    public final View getChildView(final int n) {
        return this.activity.findViewById(n);
    }

    @Override
    public final boolean isActive() {
        final Window window = this.activity.getWindow();
        // The host counts as active only once the window exists and its decor view has been
        // created; peekDecorView does not create the decor view.
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public final DynamicStateHolder getRegistry() {
        return (DynamicStateHolder) this.activity.registryHolder.value;
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final ViewModelStorage getViewModelStore() {
        return this.activity.getViewModelStore();
    }

    @Override
    public final LifecycleOwnerHolder getSavedStateRegistry() {
        return this.activity.savedStateHolder;
    }
}
