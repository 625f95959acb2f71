package com.belvetec.ang.handler;

/** The settings store of MmkvManager under the name some callers use. */
public class PreferenceStore extends MmkvManager {
    public static final PreferenceStore INSTANCE = new PreferenceStore();
}
