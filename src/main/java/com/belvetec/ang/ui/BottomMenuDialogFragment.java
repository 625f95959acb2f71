/*
 * Shows a bottom sheet whose list is a four-column grid of menu items from a MenuAdapter that is
 * given this fragment. A MenuSpanSizeLookup built on that same adapter decides how many of the
 * four columns each item spans.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belvetec.ang.databinding.DialogBottomsheetBinding;

import unnamed.MenuAdapter;
import unnamed.MenuListener;
import unnamed.MenuSpanSizeLookup;

public final class BottomMenuDialogFragment extends BottomSheetDialogFragment {
    public DialogBottomsheetBinding binding;

    public MenuListener adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogBottomsheetBinding.inflate(getLayoutInflater(), container, false);
        FrameLayout root = binding.getRoot();
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh adapter and lookup are built on every view creation, so the grid starts over
        // whenever the view is recreated.
        MenuAdapter adapter = new MenuAdapter(this);
        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new MenuSpanSizeLookup(adapter));
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Queues removal of any earlier add of this fragment, then shows it. A failure is printed
        // and swallowed rather than thrown to the caller.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }
}
