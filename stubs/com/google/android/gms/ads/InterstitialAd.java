// Stand-in for the Google Mobile Ads SDK, which can't be had here: see README.md, "Stand-ins".
// No ad is ever filled, so isLoaded() stays false and the app keeps asking for a load.
package com.google.android.gms.ads;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
