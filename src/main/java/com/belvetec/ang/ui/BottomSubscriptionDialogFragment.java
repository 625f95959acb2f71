/*
 * Shows a bottom sheet listing the enabled subscriptions that MmkvManager decodes, headed by a
 * synthetic entry with an empty key. onViewCreated attaches the lazily created adapter before
 * calling loadSubscriptions. loadSubscriptions rebuilds the items list in place and notifies that
 * same adapter.
 */
package com.belvetec.ang.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrero.proxy.R;
import com.belvetec.ang.databinding.DialogBottomsheetBinding;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import unnamed.AdapterProvider;
import unnamed.LazyValue;
import unnamed.SubscriptionAdapter;

public final class BottomSubscriptionDialogFragment extends BottomSheetDialogFragment {
    public DialogBottomsheetBinding binding;


    public final LazyValue altAdapter = new LazyValue(new AdapterProvider(this, 3));
    /**
     * Created on the first getValue(). This is the adapter attached to the list and notified after
     * each load.
     */
    public final LazyValue adapter = new LazyValue(new AdapterProvider(this, 7));

    /**
     * (key, subscription) pairs. After a load, index 0 is always the synthetic entry with key "".
     */
    public final ArrayList<Pair<String, SubscriptionItem>> items = new ArrayList<>();

    public BottomSubscriptionDialogFragment() {
        // Created but never stored.
        new LazyValue(new AdapterProvider(this, 2));
    }

    public final void loadSubscriptions() {
        // Copied into a new list, then filtered so that only pairs whose SubscriptionItem is
        // enabled remain.
        ArrayList subscriptionsFromDb = new ArrayList(MmkvManager.decodeSubscriptions());

        List enabledSubscriptions = new ArrayList();
        for (Object element : subscriptionsFromDb) {
            if (((SubscriptionItem) ((Pair) element).getSecond()).getEnabled()) {
                enabledSubscriptions.add(element);
            }
        }

        items.clear();

        // Synthetic first row. Its remark becomes the localized server title, or "All" when no
        // activity is attached, and it is marked enabled like every row kept above.
        SubscriptionItem subAll = new SubscriptionItem(null, null, false, 0L, 0L, false, 0L, null, null, null, null, false, null, 8191, null);
        Context activity = getActivity();
        String title = "All";
        if (activity != null) {
            String localizedTitle = activity.getString(R.string.title_server);
            if (localizedTitle != null) {
                title = localizedTitle;
            }
        }
        subAll.setRemarks(title);
        subAll.setEnabled(true);
        items.add(new Pair<>("", subAll));

        // Enabled subscriptions follow in the order decodeSubscriptions returned them. With none
        // enabled, the list holds only the synthetic row.
        items.addAll(enabledSubscriptions);

        ((SubscriptionAdapter) adapter.getValue()).notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogBottomsheetBinding.inflate(getLayoutInflater(), container, false);
        FrameLayout root = binding.getRoot();
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.recyclerView.setAdapter((SubscriptionAdapter) adapter.getValue());
        // Runs after setAdapter, so the notifyDataSetChanged at the end of the load reaches the
        // adapter the list is using.
        loadSubscriptions();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Queues removal of any earlier add of this fragment, then shows it. Any exception is
        // printed and swallowed.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }
}
