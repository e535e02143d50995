// Stand-in for Facebook's Audience Network interstitial, which can't be had here: see README.md,
// "Stand-ins". No ad is ever filled, so isAdLoaded() stays false.
package com.facebook.ads;

public class InterstitialAd {

    private final String placementId;

    public InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Requests nothing; Audience Network fetches an ad here.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
