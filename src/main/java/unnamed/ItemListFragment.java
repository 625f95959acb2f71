/*
 * Shows a list in a sheet fragment through a RecyclerView, with its view model resolved lazily as
 * the VpnConnectionManager. The view binding exists only between onCreateView and onDestroyView.
 * onViewCreated configures the list, seeds the selected ids from the connection snapshot, starts
 * collecting items and observes two view-model values. collectItems keeps at most one collecting
 * coroutine, launched in the view lifecycle owner's scope.
 */
package unnamed;

import kotlin.collections.EmptyMap;
import kotlin.collections.EmptySet;

import kotlinx.coroutines.Job;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ItemListFragment extends BaseSheetFragment {
    /**
     * Handle of the current collector; replaced on each collectItems call that finds a binding.
     */
    public Job collectJob;
    public DelayedProvider binding;
    /**
     * Wraps the adapter factory; onViewCreated reads its value to install the adapter.
     */
    public final LazyHolder adapter;
    public final ServiceGraph viewModel;
    public final ArrayList pendingItems;
    /**
     * Filters and selected ids start as the shared empty collections.
     */
    public Map filters;
    public Set selectedIds;
    public int pageIndex;

    public ItemListFragment() {
        super();
        this.adapter = new LazyHolder(new DispatchTask(4, this));
        this.viewModel = new ServiceGraph(Reflection.classOf(VpnConnectionManager.class), new DelegateGetter(this, 0), new DelegateGetter(this, 1), new ExtrasFactory(3));
        this.pendingItems = new ArrayList();
        this.filters = EmptyMap.INSTANCE;
        this.selectedIds = EmptySet.INSTANCE;
    }

    public final void collectItems() {
        // Does nothing when no view binding is present, such as before onCreateView or after
        // onDestroyView.
        if (this.binding == null) {
            return;
        }
        // Cancelling the previous job first keeps only one collector running.
        Job previousJob = this.collectJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        this.collectJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(getViewLifecycleOwner()), null, null, new ItemListCollector(this, null, 0), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        DelayedProvider binding = DelayedProvider.inflate(inflater, container);
        this.binding = binding;
        FrameLayout frameLayout = (FrameLayout) binding.root;
        return frameLayout;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter and clearing the binding makes later collectItems calls no-ops; a
        // missing binding here fails with a required-value error instead of reaching super.
        DelayedProvider binding = this.binding;
        if (binding != null) {
            ((RecyclerView) binding.recyclerView).setAdapter(null);
            this.binding = null;
            super.onDestroyView();
            return;
        }
        Preconditions.failRequired("Required value was null.");
    }

    @Override
    public final void onStart() {
        this.called = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DelayedProvider binding = this.binding;
        if (binding != null) {
            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
            DelayedProvider layoutBinding = this.binding;
            if (layoutBinding != null) {
                ((RecyclerView) layoutBinding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
                DelayedProvider adapterBinding = this.binding;
                if (adapterBinding != null) {
                    ((RecyclerView) adapterBinding.recyclerView).setAdapter((AdapterWithDiffer) this.adapter.getValue());
                    ServiceGraph viewModel = this.viewModel;
                    Set set = (Set) ((VpnConnectionManager) viewModel.getValue()).connectionSnapshot.getValue();
                    // A null snapshot falls back to the empty set.
                    this.selectedIds = set == null ? EmptySet.INSTANCE : set;
                    // Collecting starts only after the adapter is attached and the selection is
                    // seeded.
                    collectItems();
                    ((VpnConnectionManager) viewModel.getValue()).getTestResultState().observe(getViewLifecycleOwner(), new ObserverAdapter(new ItemListCallback(this, 0), 0));
                    ((VpnConnectionManager) viewModel.getValue()).connectionSnapshot.observe(getViewLifecycleOwner(), new ObserverAdapter(new ItemListCallback(this, 1), 0));
                    return;
                }
                Preconditions.failRequired("Required value was null.");
                return;
            }
            Preconditions.failRequired("Required value was null.");
            return;
        }
        Preconditions.failRequired("Required value was null.");
    }

    @Override
    public final void show(FragmentHost host, String tag) {
        throw null;
    }
}
