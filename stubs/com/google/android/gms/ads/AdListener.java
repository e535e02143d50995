// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
