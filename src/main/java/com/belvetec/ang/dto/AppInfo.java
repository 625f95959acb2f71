package com.belvetec.ang.dto;

import android.graphics.drawable.Drawable;

/** An installed app in the per-app proxy list. */
public class AppInfo {
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;
    private final boolean isSystemApp;
    private int isSelected;

    public AppInfo(String appName, String packageName, Drawable appIcon, boolean isSystemApp) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isSystemApp = isSystemApp;
    }

    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
    public Drawable getAppIcon() { return appIcon; }
    public boolean isSystemApp() { return isSystemApp; }
    public int isSelected() { return isSelected; }
    public void setSelected(int v) { isSelected = v; }
}
