// Stand-in for the Facebook SDK's app events, which can't be had here: see README.md, "Stand-ins".
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Logs nothing; the Facebook SDK records an app activation here.
     */
    public static void activateApp(Context context) {
    }
}
