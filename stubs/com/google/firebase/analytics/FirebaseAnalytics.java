// Stand-in for Firebase Analytics, which can't be had here: see README.md, "Stand-ins". It sends
// nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /**
     * Ignores the context; one shared instance, made on first call.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
