// Stand-in for the Facebook SDK, which can't be had here: see README.md, "Stand-ins".
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
