package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.widget.ServiceButton;
import com.belvetec.ang.widget.StatsBar;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull public final DrawerLayout root;
    @NonNull public final DrawerLayout drawerLayout;
    @NonNull public final CoordinatorLayout mainContainer;
    @NonNull public final Toolbar toolbar;
    @NonNull public final RecyclerView serverList;
    @NonNull public final StatsBar statsBar;
    @NonNull public final TextView proxyText;
    @NonNull public final TextView directText;
    @NonNull public final ServiceButton startButton;
    @NonNull public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout root, CoordinatorLayout mainContainer, Toolbar toolbar, RecyclerView serverList,
                                StatsBar statsBar, TextView proxyText, TextView directText, ServiceButton startButton,
                                NavigationView navView) {
        this.root = root;
        this.drawerLayout = root;
        this.mainContainer = mainContainer;
        this.toolbar = toolbar;
        this.serverList = serverList;
        this.statsBar = statsBar;
        this.proxyText = proxyText;
        this.directText = directText;
        this.startButton = startButton;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.main_container, R.id.toolbar, R.id.server_list, R.id.stats_bar, R.id.proxy_text,
                R.id.direct_text, R.id.start_button, R.id.nav_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityMainBinding((DrawerLayout) rootView, (CoordinatorLayout) views[0], (Toolbar) views[1],
                (RecyclerView) views[2], (StatsBar) views[3], (TextView) views[4], (TextView) views[5],
                (ServiceButton) views[6], (NavigationView) views[7]);
    }
}
