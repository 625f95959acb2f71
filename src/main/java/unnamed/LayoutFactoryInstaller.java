/*
 * On view creation, makes the fragment controller the layout inflater's Factory2 unless a factory
 * is already installed, consumes the restored state saved under the appcompat key, then creates
 * the controller.
 */
package unnamed;

import android.view.LayoutInflater;

public final class LayoutFactoryInstaller implements ViewCreatedListener {
    public final BaseActivity host;

    public LayoutFactoryInstaller(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onViewCreated(HostActivity event) {
        BaseActivity activity = this.host;
        FragmentController controller = activity.getController();
        FragmentControllerImpl impl = (FragmentControllerImpl) controller;
        LayoutInflater from = LayoutInflater.from(impl.context);
        // An existing factory is left in place; the getFactory2 call only reads it, and the result
        // is dropped.
        if (from.getFactory() != null) {
            from.getFactory2();
        } else {
            from.setFactory2(impl);
        }
        ((DynamicStateHolder) activity.savedStateHolder.stateRegistry).consumeRestoredState("androidx:appcompat");
        // create runs last, after the inflater hook and the restored-state read.
        controller.create();
    }
}
