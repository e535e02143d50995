// Stand-in for the Facebook SDK, which can't be had here: see README.md, "Stand-ins".
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /**
     * Does nothing here, unlike the Facebook SDK, which sets itself up for the app.
     */
    public static void sdkInitialize(Context context) {
    }
}
