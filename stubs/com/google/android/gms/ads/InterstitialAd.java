// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// No ad is ever filled, so isLoaded() stays false and the app keeps asking for a load.
package com.google.android.gms.ads;

public class InterstitialAd {

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing; the SDK fetches an ad here.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
