package com.belvetec.ang.handler;

/** Per-server display labels (the region name shown for a server). */
public class SettingsHandler extends MmkvManager {
    public static final SettingsHandler INSTANCE = new SettingsHandler();

    public static void saveLabel(String guid, String label) { saveServerLocation(guid, label); }
}
