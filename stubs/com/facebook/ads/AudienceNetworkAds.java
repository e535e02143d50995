// Stand-in for Facebook's Audience Network, which can't be had here: see README.md, "Stand-ins".
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty here; Audience Network starts its SDK at this call.
     */
    public static void initialize(Context context) {
    }
}
