package com.belvetec.ang.handler;

import com.tencent.mmkv.MMKV;

/** The settings store of MmkvManager under the name some callers use. */
public class SettingsStore extends MmkvManager {
    public static final SettingsStore INSTANCE = new SettingsStore();

    public static MMKV storage() { return settings(); }
    public static void remove(String key) { removeKey(key); }
}
