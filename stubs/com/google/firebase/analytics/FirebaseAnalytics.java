// Stand-in for Firebase Analytics, which can't be had here: see README.md, "Stand-ins". It keeps
// the events logged and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
