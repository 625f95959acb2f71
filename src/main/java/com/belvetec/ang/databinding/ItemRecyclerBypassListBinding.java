package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.valrero.proxy.R;

/** Binding of item_recycler_bypass_list (the per-app list row). */
public final class ItemRecyclerBypassListBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatCheckBox checkBox;
    public final ImageView icon;
    public final TextView name;
    public final TextView packageName;

    private ItemRecyclerBypassListBinding(View root) {
        this.root = (LinearLayout) root;
        this.checkBox = root.findViewById(R.id.check_box);
        this.icon = root.findViewById(R.id.icon);
        this.name = root.findViewById(R.id.name);
        this.packageName = root.findViewById(R.id.package_name);
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static ItemRecyclerBypassListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemRecyclerBypassListBinding(inflater.inflate(R.layout.item_recycler_bypass_list, parent, attachToParent));
    }
}
