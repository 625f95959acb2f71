package com.belvetec.ang.util;

import android.content.Context;

/** App identity check, done natively by libVerificationLib. */
public class Intro {
    static {
        try {
            System.loadLibrary("VerificationLib");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("Intro", "VerificationLib not loaded", e);
        }
    }

    public Intro() { }

    public Intro(int flags) { }

    public native boolean verify(Context context);
}
