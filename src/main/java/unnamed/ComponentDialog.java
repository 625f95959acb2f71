/*
 * Makes a Dialog its own lifecycle owner and saved-state registry owner, with back handling
 * through lazily created dispatchers. Each setContentView and addContentView first tags the
 * window's decor view with this dialog under the view-tree owner ids, so views inside the dialog
 * can look these owners up. The lifecycle registry is created on demand, driven by onCreate,
 * onStart and onStop, and dropped in onStop so the next start gets a new one.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.valrero.proxy.R;

public class ComponentDialog extends Dialog implements
        LifecycleOwner,
        SavedStateRegistryOwner {

    /**
     * Null until first needed and reset to null in onStop; every access creates it when it is
     * null.
     */
    public LifecycleRegistry lifecycleRegistry;

    /**
     * Saved-state controller whose registry is exposed by getSavedStateRegistry and which is
     * restored in onCreate and saved in onSaveInstanceState.
     */
    public final TaggedDispatcher savedStateController;

    /**
     * Created on first back press from LegacyReportTask mode 0.
     */
    public final LazyHolder onBackPressedDispatcher;

    /**
     * Created on first access from LegacyReportTask mode 1 and registered with the platform
     * dispatcher in onCreate from API 33.
     */
    public final LazyHolder backInvokedDispatcher;


    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
        OwnerAdapter owner = new OwnerAdapter(this, new DispatchTask(27, this));
        savedStateController = new TaggedDispatcher(owner);
        LegacyReportTask backPressedFactory = new LegacyReportTask(this, 0);
        this.onBackPressedDispatcher = new LazyHolder(backPressedFactory);
        LegacyReportTask backInvokedFactory = new LegacyReportTask(this, 1);
        backInvokedDispatcher = new LazyHolder(backInvokedFactory);
    }

    /** Lets the back-press callback fall back to the platform behaviour. */
    public static void callSuperOnBackPressed(ComponentDialog dialog) {
        // Reaches Dialog's own onBackPressed, which the final override below otherwise hides.
        dialog.superOnBackPressed();
    }

    @Override
    public final DynamicStateHolder getSavedStateRegistry() {
        return (DynamicStateHolder) savedStateController.registry;
    }

    @Override
    public void addContentView(View view,
                               ViewGroup.LayoutParams params) {
        tagDecorView();
        super.addContentView(view, params);
    }

    public final BackDispatcher getBackInvokedDispatcher() {
        return (BackDispatcher) backInvokedDispatcher.getValue();
    }

    /**
     * Sets four view-tree owner tags on the decor view, all pointing to this dialog; it runs
     * before every content change so views added later can find the owners.
     */
    public final void tagDecorView() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);

        window = getWindow();
        decorView = window.getDecorView();
        decorView.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);

        window = getWindow();
        decorView = window.getDecorView();
        decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);

        window = getWindow();
        decorView = window.getDecorView();
        decorView.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this);
    }

    @Override
    public final LifecycleOwnerHolder getLifecycle() {
        LifecycleRegistry currentLifecycle = lifecycleRegistry;

        if (currentLifecycle == null) {
            currentLifecycle = new LifecycleRegistry(this);
            lifecycleRegistry = currentLifecycle;
        }

        return currentLifecycle;
    }

    @Override
    public final void onBackPressed() {
        // Every back press goes to the dispatcher; the platform default is reached only through
        // callSuperOnBackPressed.
        BackPressedHandler dispatcher = (BackPressedHandler) onBackPressedDispatcher.getValue();
        dispatcher.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OnBackInvokedDispatcher exists only from API 33, hence the version check before
        // registering.
        if (Build.VERSION.SDK_INT >= 33) {
            BackDispatcher backDispatcher = getBackInvokedDispatcher();
            OnBackInvokedDispatcher platformDispatcher = getOnBackInvokedDispatcher();
            backDispatcher.register(platformDispatcher);
        }

        // Saved state is restored before ON_CREATE is dispatched, so observers see restored values
        // when they are created.
        savedStateController.restoreRegistryState(savedInstanceState);

        LifecycleRegistry currentLifecycle =
                lifecycleRegistry;

        if (currentLifecycle == null) {
            currentLifecycle = new LifecycleRegistry(this);
            lifecycleRegistry = currentLifecycle;
        }

        currentLifecycle.handleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        savedStateController.saveRegistryState(bundle);
        return bundle;
    }

    @Override
    public void onStart() {
        super.onStart();

        LifecycleRegistry currentLifecycle =
                lifecycleRegistry;

        if (currentLifecycle == null) {
            currentLifecycle = new LifecycleRegistry(this);
            lifecycleRegistry = currentLifecycle;
        }

        // onStart sends ON_RESUME directly rather than a separate start event.
        currentLifecycle.handleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry currentLifecycle =
                lifecycleRegistry;

        if (currentLifecycle == null) {
            currentLifecycle = new LifecycleRegistry(this);
            lifecycleRegistry = currentLifecycle;
        }

        // ON_DESTROY is sent on every stop and the registry is dropped, so a dialog shown again
        // starts with a fresh lifecycle.
        currentLifecycle.handleEvent(LifecycleEvent.ON_DESTROY);
        lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        tagDecorView();
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        tagDecorView();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view,
                               ViewGroup.LayoutParams params) {
        tagDecorView();
        super.setContentView(view, params);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
