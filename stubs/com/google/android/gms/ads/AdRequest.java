// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a load ends with when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
