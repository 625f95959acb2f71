// Stand-in for Firebase Analytics (not served): keeps user properties and consent in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<Object, Object> consent = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name); else userProperties.put(name, value);
    }

    public void logEvent(String name, android.os.Bundle params) {
    }

    public void setConsent(Map<?, ?> settings) {
        consent.putAll(settings);
    }
}
